/*
 * Speed option that passes 2 to the video activity's setSpeed before closing the dialog, in the
 * same order as the other speed options.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

public final class VideoOption2ClickListener implements View.OnClickListener {
    public final SaveAsVideoActivity activity;
    public final Dialog dialog;
    public VideoOption2ClickListener(SaveAsVideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.setSpeed(2);
        dialog.dismiss();
    }
}
