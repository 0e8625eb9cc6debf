/*
 * Starts the behavior settling toward targetState for the view held by viewRef, and does nothing
 * if that view has been cleared by the time it runs. SheetStateSetter runs it directly or posts it
 * to the view.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final SideSheetBehavior sheet;

    public final int targetState;

    public SettleRunnable(SideSheetBehavior sideSheetBehavior, int i) {
        this.sheet = sideSheetBehavior;
        this.targetState = i;
    }

    @Override
    public final void run() {
        SideSheetBehavior sideSheetBehavior = this.sheet;
        View view = (View) sideSheetBehavior.viewRef.get();
        if (view != null) {
            sideSheetBehavior.startSettling(this.targetState, view, false);
        }
    }
}
