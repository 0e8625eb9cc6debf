package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import app.shapes.StringHelper;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Applies an externally requested sheet state. The state is fixed when this is constructed.
 */
public final class SheetStateSetter implements AccessibilityViewCommand {
    public final SideSheetBehavior sheet;

    public final int targetState;

    public SheetStateSetter(SideSheetBehavior sideSheetBehavior, int i) {
        this.sheet = sideSheetBehavior;
        this.targetState = i;
    }

    @Override
    public final boolean perform(View view) {
        int i = targetState;
        // States 1 and 2 (DRAGGING and SETTLING) throw IllegalArgumentException before anything
        // changes.
        if (i == 1 || i == 2) {
            int ii = targetState;
            throw new IllegalArgumentException(StringHelper.appendTwo(new StringBuilder("STATE_"), ii == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sheet.viewRef;
        // With no referenced view, sheet.setStateInternal records the state directly and no settle runs.
        if (reference == null || reference.get() == null) {
            sheet.setStateInternal(targetState);
        } else {
            View view2 = (View) sheet.viewRef.get();
            SettleRunnable settleRunnable = new SettleRunnable(sheet, targetState);
            ViewParent parent = view2.getParent();
            // While the parent has a layout pending and the view is attached to a window, the settle is posted
            // instead of run now.
            boolean z = parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(view2);
            if (z) {
                view2.post(settleRunnable);
            } else {
                settleRunnable.run();
            }
        }
        // Returns true for every state that was not rejected.
        return true;
    }
}
