package store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.e32;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Stand-in for Play Billing's BillingClient: no store is reached. Setup finishes OK, the client is never ready
 * to buy, and a purchases query answers with no purchases (unpaid).
 */
public class StoreClient {
    public BroadcastManager broadcastManager;
    public final StoreLogger logger = new StoreLogger();
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;
    public boolean offerTokensSupported;
    public boolean packageNameSupported;
    public String libraryVersion;
    public final Context context;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public StoreClient(Context context) {
        this.context = context;
    }

    /** Holds the purchases-updated receiver. */
    public static class BroadcastManager {
        public Object receiver;
    }

    /**
     * Calls back at once, on the caller's thread, with code 0, whereas Play Billing binds its
     * service first.
     */
    public void startConnection(SetupListener listener) {
        listener.onBillingSetupFinished(new StoreResult(0));
    }

    public boolean isReady() {
        return false;
    }

    public void deliverResult(StoreResult result) {
    }

    /**
     * Runs nothing and returns null.
     */
    public Future submit(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }

    public void queryPurchases(PurchaseQuery query, PurchasesListener listener) {
        listener.onPurchases(new ArrayList<>());
    }

    /**
     * Never calls the listener.
     */
    public void acknowledge(AcknowledgeParams params, e32 listener) {
    }
}
