package store;

/** Stand-in for Play Billing's AcknowledgePurchaseParams. */
public class AcknowledgeParams {
    /** Its builder. */
    public static class Builder {
        public String purchaseToken;

        public AcknowledgeParams build() {
            return new AcknowledgeParams();
        }
    }
}
