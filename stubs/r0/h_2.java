package r0;

import android.widget.TextView;

/** Stand-in for androidx.core's TextViewCompat text appearance. */
public final class h_2 {
    public static void e(TextView view, int appearance) {
        view.setTextAppearance(appearance);
    }
}
