/*
 * Acts on the background choice when the dialog button is clicked, reading the radio id stored in
 * the activity rather than anything from the dialog. The image choice opens a gallery picker with
 * request code 1. The color choice opens a color picker seeded with pendingIndex, whose mode 0
 * listener applies the background. Any other id does nothing.
 */
package app.drawing;

import android.content.DialogInterface;
import android.content.Intent;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.liveglowdrawing.LiveMainActivity;

import colorpicker.ColorPickerDialog;

public final class BackgroundChoiceListener implements android.content.DialogInterface.OnClickListener {
    public final LiveMainActivity activity;

    public BackgroundChoiceListener(LiveMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int selectedId = activity.selectedBackgroundId;
        LiveMainActivity activity = this.activity;
        if (R.id.radio_bg_image == selectedId) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            activity.startActivityForResult(photoPickerIntent, 1);
        } else if (R.id.radio_bg_color == selectedId) {
            ColorPickerDialog cp = new ColorPickerDialog(activity, activity.pendingIndex, new ColorPickListener(activity, 0));
            cp.dialog.show();
        }
    }
}
