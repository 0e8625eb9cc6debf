package logging;

import com.google.android.gms.internal.play_billing.i3_2;

import store.StoreResult;

/** Stand-in for Play Billing's log-event factory. */
public final class LogEvents {
    public static i3_2 failure(int reason, int operation, StoreResult result) {
        return new i3_2();
    }
}
