package n0;

import android.view.ViewGroup;

/** Stand-in for androidx.core's MarginLayoutParamsCompat. */
public final class i_2 {
    public static int b(ViewGroup.MarginLayoutParams params) {
        return params.getMarginEnd();
    }

    public static void g(ViewGroup.MarginLayoutParams params, int end) {
        params.setMarginEnd(end);
    }
}
