package app.billing;

import store.StoreClient;

/**
 * Keeps the billing client and hands each restored purchase's product to the feature handler.
 */
public final class PurchaseProcessor {

    /** Told of each product the user has bought. */
    public interface FeatureHandler {
        void onFeatureBought(String sku);
    }

    public final StoreClient billingClient;
    public final FeatureHandler handler;

    public PurchaseProcessor(StoreClient billingClient, FeatureHandler handler) {
        this.billingClient = billingClient;
        this.handler = handler;
    }

    public void grantFeature(FeatureHandler handler, String sku) {
        if (handler != null) {
            handler.onFeatureBought(sku);
        }
    }
}
