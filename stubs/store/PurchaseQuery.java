package store;

/** Stand-in for Play Billing's QueryPurchasesParams. */
public class PurchaseQuery {
    public PurchaseQuery(Builder builder) {
    }

    /** Its builder. */
    public static class Builder {
        public String productType;
    }
}
