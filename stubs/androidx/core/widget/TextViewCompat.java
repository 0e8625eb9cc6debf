package androidx.core.widget;

import android.widget.TextView;

/** Stand-in for androidx.core's TextViewCompat text appearance. */
public final class TextViewCompat {
    private TextViewCompat() {
    }

    public static void setTextAppearance(TextView view, int appearance) {
        view.setTextAppearance(appearance);
    }
}
