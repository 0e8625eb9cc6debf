package store;

/** Stand-in for Play Billing's fixed BillingResults. */
public final class StoreResults {
    public static final StoreResult DISCONNECTED = new StoreResult(-1);
    public static final StoreResult SUBSCRIPTIONS_UNSUPPORTED = new StoreResult(-2);
    public static final StoreResult EXTRA_PARAMS_UNSUPPORTED = new StoreResult(-2);
    public static final StoreResult MULTI_ITEM_UNSUPPORTED = new StoreResult(-2);
    public static final StoreResult PRODUCT_DETAILS_UNSUPPORTED = new StoreResult(-2);
    public static final StoreResult OFFER_TOKEN_UNSUPPORTED = new StoreResult(-2);
    public static final StoreResult NO_PURCHASES_LISTENER = new StoreResult(5);
    public static final StoreResult TIMED_OUT = new StoreResult(-3);

    /**
     * Drops the debug message, which Play Billing's result keeps.
     */
    public static StoreResult create(String debugMessage, int responseCode) {
        return new StoreResult(responseCode);
    }
}
