/*
 * Handles a settings click according to the action. Action 0 expects a MainActivity, sets its
 * dialogResult to 1 and then dismisses the dialog. Any other value expects a SaveAsVideoActivity,
 * calls setSpeed(3) and dismisses the dialog. The field write or speed change always happens
 * before the dismiss, and an activity of the wrong type throws ClassCastException at the cast.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

public final class SettingsVideoClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int action;

    public SettingsVideoClickListener(Activity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                MainActivity ctx = (MainActivity) activity;
                ctx.dialogResult = 1;
                dialog.dismiss();
            }
            default -> {
                SaveAsVideoActivity ctx = (SaveAsVideoActivity) activity;
                ctx.setSpeed(3);
                dialog.dismiss();
            }
        }
    }
}
