package o0;

import android.view.View;

/** Stand-in for androidx.core's AccessibilityViewCommand. */
public interface k_2 {
    boolean a(View view);
}
