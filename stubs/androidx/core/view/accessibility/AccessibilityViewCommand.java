package androidx.core.view.accessibility;

import android.view.View;

/** Stand-in for androidx.core's AccessibilityViewCommand. */
public interface AccessibilityViewCommand {
    boolean perform(View view);
}
