package app.sidesheet;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleContinueRunnable implements Runnable {
    public final SideSheetBehavior.c_2 callback;

    public SettleContinueRunnable(SideSheetBehavior.c_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SideSheetBehavior.c_2 callback = this.callback;
        // b is reset before anything else, including the early return below.
        callback.b = false;
        SideSheetBehavior behavior = callback.this$0;
        ViewDragHelper dragHelper = behavior.i;
        // While the drag helper is still settling, the callback is invoked again with the same target.
        // Otherwise, state 2 is replaced by that target.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            callback.a(callback.a);
            return;
        }
        int state = behavior.h;
        if (state == 2) {
            behavior.t(callback.a);
        }
    }
}
