/*
 * Dialog choice that calls setSpeed(1) on the video activity and then dismisses the dialog; the
 * sibling option listeners differ only in the value passed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

public final class VideoOption1ClickListener implements View.OnClickListener {
    public final SaveAsVideoActivity activity;
    public final Dialog dialog;
    public VideoOption1ClickListener(SaveAsVideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.setSpeed(1);
        dialog.dismiss();
    }
}
