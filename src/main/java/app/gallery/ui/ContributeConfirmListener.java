/*
 * Handles the confirm click of the contribute dialog. When the given check box is ticked, it first
 * stores true under "key_not_show_contribute" in the activity's preferences. It then always calls
 * contributeByEmail() and dismisses the dialog.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.gallery.Gallery2Activity;

public final class ContributeConfirmListener implements View.OnClickListener {
    public final Gallery2Activity activity;
    public final android.widget.CheckBox checkBox;
    public final Dialog dialog;

    public ContributeConfirmListener(Gallery2Activity activity, android.widget.CheckBox checkBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            android.content.SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean("key_not_show_contribute", true);
            // apply() queues the write to disk in the background, so the click is not held up
            // waiting for storage.
            editor.apply();
        }
        // This runs whether or not the box was ticked; the box only decides whether the preference
        // is written.
        activity.contributeByEmail();
        dialog.dismiss();
    }
}
