/*
 * Dismisses the held dialog on any click. The switch has two branches, and both call dismiss, so
 * the action leaves the behavior unchanged.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class MainOrVideoDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int action;

    public MainOrVideoDismissListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> dialog.dismiss();
            default -> dialog.dismiss();
        }
    }
}
