/*
 * A click always dismisses the held dialog: case 0 and every other action run the identical call,
 * so callers may pass any action value.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class MainOrSketchDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int action;

    public MainOrSketchDismissListener(Dialog dialog, int action) {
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
