/*
 * Same dispatch as the dismiss listener: action 0 calls performAction on a MainActivity target,
 * and any other action dismisses a Dialog target. A target of a mismatched type throws
 * ClassCastException.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.MainActivity;

public final class ActivityOrSketchClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActivityOrSketchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> ((MainActivity) target).performAction();
            default -> ((Dialog) target).dismiss();
        }
    }
}
