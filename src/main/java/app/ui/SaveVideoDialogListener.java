/*
 * On click, passes 7 to setSpeed on the held SaveAsVideoActivity, then dismisses the dialog;
 * setSpeed runs first. No action value is involved.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

public final class SaveVideoDialogListener implements View.OnClickListener {
    public final SaveAsVideoActivity aContext;
    public final Dialog dialog;

    public SaveVideoDialogListener(SaveAsVideoActivity context, Dialog dialog) {
        this.aContext = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        aContext.setSpeed(7);
        dialog.dismiss();
    }

}
