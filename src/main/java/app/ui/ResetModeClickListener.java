/*
 * Confirm action that resets the main activity's brushMode and drawMode to 1 and then closes the
 * dialog; nothing is redrawn or saved here.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.MainActivity;

public final class ResetModeClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public ResetModeClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.brushMode = 1;
        activity.drawMode = 1;
        dialog.dismiss();
    }
}
