package androidx.core.view;

import android.view.View;

/** Stand-in for androidx.core's ViewCompat: the constant the app reads. */
public final class ViewCompat {
    public static final int MEASURED_STATE_MASK = View.MEASURED_STATE_MASK;

    private ViewCompat() {
    }
}
