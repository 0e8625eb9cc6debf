/*
 * Bare public fields here, whereas Play Billing's BillingFlowParams is filled through its builder.
 */
package store;

import java.util.ArrayList;

/** Stand-in for Play Billing's BillingFlowParams. */
public class FlowParams {
    public boolean packageNameSet;
    public boolean personalizedOffer;
    public String accountId;
    public String profileId;
    public UpdateParams updateParams;
    public ArrayList skuDetailsList;
    public com.google.android.gms.internal.play_billing.e productDetailsParams;

    /** The subscription-update part. */
    public static class UpdateParams {
        public String oldPurchaseToken;
        public String externalTransactionId;
        public int legacyProrationMode;
        public int prorationMode;
    }

    /** One product's part. */
    public static class ProductParams {
    }
}
