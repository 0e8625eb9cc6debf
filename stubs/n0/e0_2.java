package n0;

import android.view.View;

/** Stand-in for androidx.core's ViewCompat with its API-level helpers. */
public final class e0_2 {
    /** Padding helpers. */
    public static final class e {
        public static int f(View view) {
            return view.getPaddingStart();
        }

        public static void k(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    /** Window and accessibility helpers. */
    public static final class g_2 {
        public static boolean b(View view) {
            return view.isAttachedToWindow();
        }

        public static void f(View view, int mode) {
            view.setAccessibilityLiveRegion(mode);
        }
    }
}
