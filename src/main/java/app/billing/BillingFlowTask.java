/*
 * Runs one purchase attempt. For each queried SKU detail whose productId equals the requested sku,
 * it validates the chosen details and fills a FlowParams. It then checks the StoreClient reached
 * through owner for readiness and feature support, packs the buy-intent extras into a Bundle,
 * submits a buy-intent call and waits up to 5000 ms for it. On success it starts
 * ProxyBillingActivity with the returned PendingIntent. Bad input is thrown as
 * IllegalArgumentException or NullPointerException; store-side failures are logged through the
 * client's logger and, except for a missing purchases listener, also passed to deliverResult.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.p;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.LogEvents;

import org.json.JSONObject;

import store.BuyIntentCall;
import store.BuyIntentExtraCall;
import store.FlowParams;
import store.StoreClient;
import store.StoreLogger;
import store.StoreResult;
import store.StoreResults;
import store.UpdatesReceiver;

/**
 * Builds the purchase parameters for the requested SKU from the queried SKU
 * details and launches the purchase flow through {@link ProxyBillingActivity},
 * logging and delivering a failure result when the flow cannot be started.
 */
public final class BillingFlowTask implements Runnable {
    /**
     * Holder whose owner.processor.billingClient chain yields the StoreClient that run checks,
     * logs through and submits the buy-intent call to.
     */
    public final BillingConnectionHolder owner;
    /**
     * Raw list that run casts element by element to SkuDetails, so an element of another type
     * throws ClassCastException in the loop; once any entry matches sku, the details to buy are
     * taken from index 0 of this list.
     */
    public final List skuDetailsList;
    /**
     * Compared with each entry's productId. If no entry matches, run returns without logging or
     * delivering any result, and a null sku throws NullPointerException on the first entry.
     */
    public final String sku;
    /**
     * Supplies the launch intent that is checked for a PROXY_PACKAGE extra, and is the context
     * that starts ProxyBillingActivity.
     */
    public final Activity activity;

    /**
     * Works synchronously on the calling thread and can block it for up to 5000 ms while waiting
     * on the buy-intent future. Apart from thrown exceptions, every path through a matching entry
     * returns to the loop, so a second matching entry starts a second attempt.
     */
    @Override
    public final void run() {
        BillingConnectionHolder connection = this.owner;
        List skuDetailsList = this.skuDetailsList;
        String sku = this.sku;
        Activity activity = this.activity;
        // Dereferences the holder, so a null owner throws NullPointerException before the list is
        // read.
        connection.getClass();

        // Entries are scanned in list order. optString yields an empty string when productId is
        // absent, so such an entry never matches a non-empty sku.
        for (SkuDetails skuDetail : (List<SkuDetails>) skuDetailsList) {
            String productIdIs = skuDetail.b.optString("productId");
            skuDetail.b.optString("price");
            if (sku.equals(productIdIs)) {

                // The list's first element becomes the single details entry used by everything
                // below.
                SkuDetails skuDetailsParams = (SkuDetails) skuDetailsList.get(0);

                ArrayList selectedDetails = new ArrayList<>();
                selectedDetails.add(skuDetailsParams);

                boolean hasDetails = !selectedDetails.isEmpty();
                if (!hasDetails) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (!hasDetails) {
                    throw null;
                }
                // A null first element of the list ends up here and is rejected with
                // IllegalArgumentException.
                if (selectedDetails.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                // Multi-entry rule: every entry must share the first entry's type and package name
                // unless either side's type is "play_pass_subs". With the one-entry list built
                // above, this block is not entered.
                if (selectedDetails.size() > 1) {
                    SkuDetails firstDetails = (SkuDetails) selectedDetails.get(0);
                    String skuType = firstDetails.a();
                    int count = selectedDetails.size();

                    for (int i2 = 0; i2 < count; ++i2) {
                        SkuDetails otherDetails = (SkuDetails) selectedDetails.get(i2);
                        // Example: a first type of "subs" and another of "inapp" throws, while a
                        // first type of "play_pass_subs" skips the comparison for every entry.
                        if (!skuType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                && !skuType.equals(otherDetails.a())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }

                    // This is an empty string when the first entry has no packageName, so it then
                    // only matches entries that also lack one.
                    String packageName = firstDetails.b.optString("packageName");
                    count = selectedDetails.size();

                    for (int i2 = 0; i2 < count; ++i2) {
                        SkuDetails otherDetails = (SkuDetails) selectedDetails.get(i2);
                        if (!skuType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                && !packageName.equals(otherDetails.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }

                // packageNameSet is true when the first entry carries a non-empty packageName.
                // That alone later makes hasExtraParams 1, so such a purchase needs
                // extraParamsSupported.
                FlowParams billingParams = new FlowParams();
                billingParams.packageNameSet = hasDetails
                        && !((SkuDetails) selectedDetails.get(0)).b.optString("packageName").isEmpty();
                billingParams.accountId = null;
                billingParams.profileId = null;

                // TextUtils.isEmpty(null) returns true, so hasOldPurchase is 0 and
                // hasExternalTransaction is false; the both-given check below cannot throw for
                // these inputs.
                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && hasExternalTransaction) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }

                // Zero and null update values leave prorationMode, oldSkuPurchaseToken and
                // originalExternalTransactionId out of the bundle, and they add nothing toward
                // hasExtraParams.
                FlowParams.UpdateParams updateParamsBuilder = new FlowParams.UpdateParams();
                updateParamsBuilder.oldPurchaseToken = null;
                updateParamsBuilder.legacyProrationMode = 0;
                updateParamsBuilder.prorationMode = 0;
                updateParamsBuilder.externalTransactionId = null;
                billingParams.updateParams = updateParamsBuilder;
                // A new list copied from selectedDetails, so billingParams does not share that
                // list object.
                billingParams.skuDetailsList = new ArrayList<>(selectedDetails);
                // False keeps isOfferPersonalizedByDeveloper out of the bundle and out of
                // hasExtraParams.
                billingParams.personalizedOffer = false;
                com.google.android.gms.internal.play_billing.c_2 productList = com.google.android.gms.internal.play_billing.e.h;
                // Whether this list is empty decides the product-details support check and whether
                // apiVersion 17 is chosen.
                billingParams.productDetailsParams = com.google.android.gms.internal.play_billing.i_2.k;

                StoreClient billingClient = connection.owner.processor.billingClient;
                // Without a broadcast manager whose receiver has a listener, nothing is submitted:
                // only event 12 with NO_PURCHASES_LISTENER is logged, and no result is delivered.
                // The receiver is cast to UpdatesReceiver, so another receiver type throws
                // ClassCastException.
                if (billingClient.broadcastManager != null
                        && ((UpdatesReceiver) billingClient.broadcastManager.receiver).listener != null) {
                    // Set by whichever early-failure branch is taken, then logged and delivered
                    // once by the shared tail after the branches.
                    StoreLogger logger;
                    StoreResult result;
                    i3_2 logEntry;
                    // A client that is not ready ends with DISCONNECTED under event 2.
                    if (!billingClient.isReady()) {
                        logger = billingClient.logger;
                        result = StoreResults.DISCONNECTED;
                        logEntry = LogEvents.failure(2, 2, result);
                    } else {
                        // Working copy of the details. Its first element supplies productId and
                        // productType for the call, and any further elements become additional
                        // SKUs.
                        ArrayList selectedSkus = new ArrayList<>();
                        selectedSkus.addAll(billingParams.skuDetailsList);
                        com.google.android.gms.internal.play_billing.e productParamsList = billingParams.productDetailsParams;
                        Iterator skuIterator = selectedSkus.iterator();
                        // An empty list gives null here. A null firstSku throws
                        // NullPointerException through throw null, so the code below can assume at
                        // least one entry.
                        SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        Iterator productIterator = productParamsList.iterator();
                        // The first product-details parameter, or null. A non-null value combined
                        // with no package name on the first SKU throws further down.
                        FlowParams.ProductParams firstProduct = (FlowParams.ProductParams) (productIterator.hasNext()
                                ? productIterator.next() : null);
                        if (firstSku == null) {
                            throw null;
                        }
                        String productId = firstSku.b.optString("productId");
                        String productType = firstSku.a();
                        // The support checks run in a fixed order, and the first one that fails
                        // picks the result: subscriptions (event 9), extra params (18), multi-item
                        // (19), then product details (20).
                        if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                            p.e("BillingClient", "Current client doesn't support subscriptions.");
                            logger = billingClient.logger;
                            result = StoreResults.SUBSCRIPTIONS_UNSUPPORTED;
                            logEntry = LogEvents.failure(9, 2, result);
                        } else {
                            FlowParams.UpdateParams updateParams;
                            int hasExtraParams;
                            // hasExtraParams is 0 only when every optional field is unset.
                            // Example: first details with packageName "pkg" set packageNameSet, so
                            // hasExtraParams is 1 and the client must report extraParamsSupported.
                            if (billingParams.accountId == null && billingParams.profileId == null
                                    && (updateParams = billingParams.updateParams).externalTransactionId == null
                                    && updateParams.legacyProrationMode == 0 && updateParams.prorationMode == 0
                                    && !billingParams.packageNameSet && !billingParams.personalizedOffer) {
                                hasExtraParams = 0;
                            } else {
                                hasExtraParams = 1;
                            }
                            int failureCode;
                            if (hasExtraParams != 0 && !billingClient.extraParamsSupported) {
                                p.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                logger = billingClient.logger;
                                result = StoreResults.EXTRA_PARAMS_UNSUPPORTED;
                                failureCode = 18;
                            } else if (selectedSkus.size() > 1 && !billingClient.multiItemSupported) {
                                p.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                logger = billingClient.logger;
                                result = StoreResults.MULTI_ITEM_UNSUPPORTED;
                                failureCode = 19;
                            } else {
                                // Reaching the buy-intent code needs either no product-details
                                // parameters or productDetailsSupported; otherwise control falls
                                // to the product-details failure after this block.
                                if (productParamsList.isEmpty() || billingClient.productDetailsSupported) {
                                    StoreLogger failureLogger;
                                    StoreResult failureResult;
                                    int failureEvent;
                                    Future future;
                                    int logEvent;
                                    // With extra-params support, a BuyIntentExtraCall carries the
                                    // bundle and an apiVersion, with default log event 78. Without
                                    // it, a BuyIntentCall sends only productId and productType,
                                    // with event 80. Any purchase with hasExtraParams already
                                    // failed above on such a client, so the plain call only gets
                                    // purchases with no optional fields.
                                    if (billingClient.extraParamsSupported) {
                                        boolean pendingPurchases = billingClient.pendingPurchasesEnabled;
                                        boolean alternativeBilling = billingClient.alternativeBillingEnabled;
                                        String libraryVersion = billingClient.libraryVersion;
                                        Bundle bundle = new Bundle();
                                        // The library version is the one key always present in the
                                        // bundle.
                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                        FlowParams.UpdateParams flowUpdate = billingParams.updateParams;
                                        // prorationMode wins over legacyProrationMode. Example:
                                        // prorationMode 0 with legacy 2 puts prorationMode=2,
                                        // while both at 0 put no key.
                                        int prorationMode = flowUpdate.prorationMode;
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        } else {
                                            int legacyMode = flowUpdate.legacyProrationMode;
                                            if (legacyMode != 0) {
                                                bundle.putInt("prorationMode", legacyMode);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(billingParams.accountId)) {
                                            bundle.putString("accountId", billingParams.accountId);
                                        }
                                        if (!TextUtils.isEmpty(billingParams.profileId)) {
                                            bundle.putString("obfuscatedProfileId", billingParams.profileId);
                                        }
                                        if (billingParams.personalizedOffer) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        // TextUtils.isEmpty(null) is true, so this check and the
                                        // other null-argument checks below add no key.
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(billingParams.updateParams.oldPurchaseToken)) {
                                            bundle.putString("oldSkuPurchaseToken",
                                                    billingParams.updateParams.oldPurchaseToken);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(billingParams.updateParams.externalTransactionId)) {
                                            bundle.putString("originalExternalTransactionId",
                                                    billingParams.updateParams.externalTransactionId);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        // Both flags come from the client's own state, not from
                                        // billingParams.
                                        if (pendingPurchases) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (alternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        List productParams;
                                        // Non-empty here, because an empty list already threw at
                                        // the firstSku check.
                                        if (!selectedSkus.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocids = new ArrayList<>();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            int hasOfferType = 0;
                                            boolean hasDocid = false;
                                            // Each entry adds exactly one item, even an empty one,
                                            // to offerIdTokens, offerIds, offerTypes and
                                            // serializedDocids, so those lists stay index-aligned
                                            // with selectedSkus. skuDetailsTokens only gets
                                            // non-empty tokens. Each aligned list is put only if
                                            // at least one entry had a value; for example, tokens
                                            // "" and "t2" put ["", "t2"].
                                            for (SkuDetails offerDetails : (ArrayList<SkuDetails>) selectedSkus) {
                                                if (!offerDetails.b.optString("skuDetailsToken").isEmpty()) {
                                                    skuDetailsTokens.add(offerDetails.b.optString("skuDetailsToken"));
                                                }
                                                JSONObject detailsJson = offerDetails.b;
                                                String offerIdToken = detailsJson.optString("offerIdToken");
                                                if (offerIdToken.isEmpty()) {
                                                    // Falls back to the snake_case key when offerIdToken
                                                    // is absent or empty.
                                                    offerIdToken = detailsJson.optString("offer_id_token");
                                                }
                                                String offerId = offerDetails.b.optString("offer_id");
                                                // optInt gives 0 for a missing or non-numeric
                                                // offer_type, and 0 does not count toward
                                                // hasOfferType.
                                                int offerType = offerDetails.b.optInt("offer_type");
                                                String serializedDocid = offerDetails.b.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                hasOfferType |= offerType != 0 ? 1 : 0;
                                                hasDocid |= !TextUtils.isEmpty(serializedDocid);
                                                serializedDocids.add(serializedDocid);
                                            }
                                            productParams = productParamsList;
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (hasOfferIdToken) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType != 0) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasDocid) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                                                        serializedDocids);
                                            }
                                            // Entries after the first travel as two parallel
                                            // lists. Example: with three entries, the first goes
                                            // through productId, and the second and third go in
                                            // additionalSkus and additionalSkuTypes.
                                            if (selectedSkus.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(
                                                        selectedSkus.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(
                                                        selectedSkus.size() - 1);
                                                for (int i8 = 1; i8 < selectedSkus.size(); i8++) {
                                                    additionalSkus.add(((SkuDetails) selectedSkus.get(i8)).b
                                                            .optString("productId"));
                                                    additionalSkuTypes.add(((SkuDetails) selectedSkus.get(i8)).a());
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            productParams = productParamsList;
                                            ArrayList<String> additionalSkus = new ArrayList<>(
                                                    productParams.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(
                                                    productParams.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocids = new ArrayList<>();
                                            if (productParams.size() > 0) {
                                                throw null;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (!serializedDocids.isEmpty()) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                                                        serializedDocids);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // A bundle carrying offer id tokens on a client without
                                        // offerTokensSupported logs event 21 and delivers
                                        // OFFER_TOKEN_UNSUPPORTED. It then moves to the next list
                                        // entry without submitting anything.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")
                                                && !billingClient.offerTokensSupported) {
                                            StoreLogger offerLogger = billingClient.logger;
                                            StoreResult offerResult = StoreResults.OFFER_TOKEN_UNSUPPORTED;
                                            offerLogger.log(LogEvents.failure(21, 2, offerResult));
                                            billingClient.deliverResult(offerResult);
                                            continue;
                                        }
                                        int hasSkuPackage;
                                        // A package name on the first SKU is sent as
                                        // skuPackageName and makes the purchase eligible for
                                        // apiVersion 15.
                                        if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                                            bundle.putString("skuPackageName", firstSku.b.optString("packageName"));
                                            hasSkuPackage = 1;
                                        } else {
                                            // With no package name, a present first product
                                            // parameter throws NullPointerException, so
                                            // hasSkuPackage is 0 only when firstProduct is null.
                                            if (firstProduct != null) {
                                                throw null;
                                            }
                                            hasSkuPackage = 0;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // A null activity intent is only reported, and the flow
                                        // goes on without the proxy keys.
                                        Intent intent = activity.getIntent();
                                        if (intent == null) {
                                            p.e("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            // Both the proxy package name and its installed
                                            // versionName are sent; a package that is not
                                            // installed gets the literal "package not found" as
                                            // its version.
                                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        billingClient.context.getPackageManager()
                                                                .getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // Highest buy-intent API version the client supports for these params
                                        int apiVersion = billingClient.productDetailsSupported && !productParams.isEmpty()
                                                ? 17
                                                : billingClient.packageNameSupported && hasSkuPackage != 0 ? 15
                                                        : billingClient.pendingPurchasesEnabled ? 9 : 6;
                                        // The call is submitted to the StoreClient with a 5000 ms
                                        // value and the client's uiHandler. A null future is
                                        // handled below as a disconnection.
                                        future = billingClient.submit(new BuyIntentExtraCall(billingClient, apiVersion,
                                                productId, productType, billingParams, bundle), 5000L, null,
                                                billingClient.uiHandler);
                                        logEvent = 78;
                                    } else {
                                        future = billingClient.submit(new BuyIntentCall(billingClient, productId,
                                                productType), 5000L, null, billingClient.uiHandler);
                                        logEvent = 80;
                                    }
                                    try {
                                        if (future != null) {
                                            // Waits at most 5000 ms. TimeoutException or
                                            // CancellationException gives TIMED_OUT with event 4,
                                            // and any other exception gives DISCONNECTED with
                                            // event 5; both are logged and delivered after the
                                            // catch blocks.
                                            Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            int responseCode = p.a(buyBundle, "BillingClient");
                                            String debugMessage = p.c(buyBundle, "BillingClient");
                                            // Any code other than 0 fails with a result built from
                                            // the debug message and the code. A non-null bundle
                                            // switches the log event to 23; otherwise the default
                                            // 78 or 80 is kept.
                                            if (responseCode != 0) {
                                                p.e("BillingClient",
                                                        "Unable to buy item, Error response code: " + responseCode);
                                                StoreResult errorResult = StoreResults.create(debugMessage, responseCode);
                                                StoreLogger errorLogger = billingClient.logger;
                                                if (buyBundle != null) {
                                                    logEvent = 23;
                                                }
                                                errorLogger.log(LogEvents.failure(logEvent, 2, errorResult));
                                                billingClient.deliverResult(errorResult);
                                                continue;
                                            }
                                            // The purchase screen is shown by the proxy activity from the buy intent
                                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                            // The PendingIntent from the buy bundle is passed on
                                            // under the same BUY_INTENT key.
                                            buyIntent.putExtra("BUY_INTENT",
                                                    (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                            // Success ends here, and this task delivers no result.
                                            activity.startActivity(buyIntent);
                                            continue;
                                        }
                                        // A null future means no call was started, and it is
                                        // reported as DISCONNECTED with event 25.
                                        StoreLogger disconnectedLogger = billingClient.logger;
                                        StoreResult disconnected = StoreResults.DISCONNECTED;
                                        disconnectedLogger.log(LogEvents.failure(25, 2, disconnected));
                                        billingClient.deliverResult(disconnected);
                                        continue;
                                    } catch (TimeoutException | CancellationException e) {
                                        p.f("BillingClient", "Time out while launching billing flow. Try to reconnect",
                                                e);
                                        failureLogger = billingClient.logger;
                                        failureResult = StoreResults.TIMED_OUT;
                                        failureEvent = 4;
                                    } catch (Exception e) {
                                        p.f("BillingClient", "Exception while launching billing flow. Try to reconnect",
                                                e);
                                        failureLogger = billingClient.logger;
                                        failureResult = StoreResults.DISCONNECTED;
                                        failureEvent = 5;
                                    }
                                    // Shared tail for both catch blocks: the chosen event and
                                    // result are logged, then the result is delivered.
                                    failureLogger.log(LogEvents.failure(failureEvent, 2, failureResult));
                                    billingClient.deliverResult(failureResult);
                                    continue;
                                }
                                // Reached only when product-details parameters are present and the
                                // client lacks productDetailsSupported.
                                p.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                logger = billingClient.logger;
                                result = StoreResults.PRODUCT_DETAILS_UNSUPPORTED;
                                failureCode = 20;
                            }
                            logEntry = LogEvents.failure(failureCode, 2, result);
                        }
                    }
                    // Shared tail for the early failures: the entry built in the chosen branch is
                    // logged before the same result is delivered.
                    logger.log(logEntry);
                    billingClient.deliverResult(result);
                } else {
                    // No deliverResult here; with no purchases listener the failure is only
                    // logged.
                    billingClient.logger.log(LogEvents.failure(12, 2, StoreResults.NO_PURCHASES_LISTENER));
                }
            }
        }
    }

    /**
     * Accepts an ArrayList but stores it as a raw List, which run only reads.
     */
    public BillingFlowTask(BillingConnectionHolder owner, ArrayList skuDetailsList, String sku, Activity activity) {
        this.owner = owner;
        this.skuDetailsList = skuDetailsList;
        this.sku = sku;
        this.activity = activity;
    }
}
