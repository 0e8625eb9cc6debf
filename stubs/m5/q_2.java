package m5;

import android.graphics.PorterDuff;

/** Stand-in for Material's ViewUtils.parseTintMode: unknown values give the default. */
public final class q_2 {
    public static PorterDuff.Mode c(int value, PorterDuff.Mode defaultMode) {
        return defaultMode;
    }
}
