package store;

import com.google.android.gms.internal.play_billing.i3_2;

/** Stand-in for Play Billing's log sink; it drops every entry. */
public class StoreLogger {
    public void log(i3_2 entry) {
    }
}
