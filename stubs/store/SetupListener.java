package store;

/** Stand-in for Play Billing's BillingClientStateListener. */
public interface SetupListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(StoreResult result);
}
