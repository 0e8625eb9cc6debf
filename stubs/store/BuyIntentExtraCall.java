package store;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's getBuyIntentExtraParams call; it is never run here. */
public class BuyIntentExtraCall implements Callable<Object> {
    public BuyIntentExtraCall(StoreClient client, int apiVersion, String productId, String productType,
            FlowParams params, Bundle extras) {
    }

    @Override
    public Object call() {
        return null;
    }
}
