package store;

import java.util.List;

/** Stand-in for Play Billing's PurchasesResponseListener. */
public interface PurchasesListener {
    void onPurchases(List purchases);
}
