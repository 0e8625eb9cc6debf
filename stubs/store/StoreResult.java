package store;

/** Stand-in for Play Billing's BillingResult: a response code. */
public class StoreResult {
    public final int responseCode;

    public StoreResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
