package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for androidx's CoordinatorLayout (a ViewGroup). */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
