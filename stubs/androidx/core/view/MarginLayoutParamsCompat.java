package androidx.core.view;

import android.view.ViewGroup;

/** Stand-in for androidx.core's MarginLayoutParamsCompat. */
public final class MarginLayoutParamsCompat {
    private MarginLayoutParamsCompat() {
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.getMarginEnd();
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int end) {
        params.setMarginEnd(end);
    }
}
