package app.billing;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.e32;
import com.jallavo.MyApplication;

import java.util.List;

import store.AcknowledgeParams;
import store.PurchaseQuery;
import store.PurchasesListener;
import store.SetupListener;
import store.StoreClient;
import store.StoreResult;

/**
 * "Restore purchases": once the billing setup has finished, queries the user's
 * in-app purchases — clears entitlements when none are present, otherwise
 * re-grants each purchased SKU via the grant routing and acknowledges any
 * purchase that was not yet acknowledged on the store.
 */
public final class PurchaseRestorer implements SetupListener {
    public final PurchaseProcessor helper;

    public PurchaseRestorer(PurchaseProcessor helper) {
        this.helper = helper;
    }

    @Override
    public final void onBillingServiceDisconnected() {

    }

    @Override
    public final void onBillingSetupFinished(StoreResult billingResult) {
        if (billingResult.responseCode == 0) {
            StoreClient billingClient = helper.billingClient;
            PurchaseQuery.Builder builder = new PurchaseQuery.Builder();
            builder.productType = "inapp";
            PurchaseQuery queryParams = new PurchaseQuery(builder);


            PurchasesListener listener = new PurchasesListener() {
                @Override
                public final void onPurchases(List list) {
                    if (list.isEmpty()) {
// No purchases made, so clear the bought features.
                        MyApplication.instance.setAllFeatures(false);
                        MyApplication.instance.setNoAds(false);
                        MyApplication.instance.editor.putBoolean("features_video", false);
                        MyApplication.instance.editor.commit();
                        return;
                    }
// else for each purchase...
                    for (Purchase p : (List<Purchase>) list) {
                        if (p.b() == 1) {
                            PurchaseProcessor purchaseProcessor = helper;
                            String sku = (String) p.a().get(0);  // first product of the purchase
                            purchaseProcessor.grantFeature(helper.handler, sku);
                        }

// Acknowledge a purchased item that has not been acknowledged yet.
                        if (p.b() == 1 && !p.c.optBoolean("acknowledged", true)) {
                            String purchaseToken = p.c();
                            AcknowledgeParams.Builder builder = new AcknowledgeParams.Builder();
                            builder.purchaseToken = purchaseToken;
                            AcknowledgeParams acknowledgePurchaseParams = builder.build();
                            e32 listener = new e32();
                            helper.billingClient.acknowledge(acknowledgePurchaseParams, listener);
                        }
                    }
                }
            };


            billingClient.queryPurchases(queryParams, listener);

        }
    }
}
