package app.sidesheet;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleContinueRunnable implements Runnable {
    public final SideSheetBehavior.StateSettlingTracker callback;

    public SettleContinueRunnable(SideSheetBehavior.StateSettlingTracker callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SideSheetBehavior.StateSettlingTracker callback = this.callback;
        // The posted flag is reset before anything else, including the early return below.
        callback.isContinueSettlingRunnablePosted = false;
        SideSheetBehavior behavior = callback.behavior;
        ViewDragHelper dragHelper = behavior.viewDragHelper;
        // While the drag helper is still settling, the callback is invoked again with the same target.
        // Otherwise, state 2 is replaced by that target.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            callback.continueSettlingToState(callback.targetState);
            return;
        }
        int state = behavior.state;
        if (state == 2) {
            behavior.setStateInternal(callback.targetState);
        }
    }
}
