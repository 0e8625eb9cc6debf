package store;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's getBuyIntent call; it is never run here. */
public class BuyIntentCall implements Callable<Object> {
    public BuyIntentCall(StoreClient client, String productId, String productType) {
    }

    @Override
    public Object call() {
        return null;
    }
}
