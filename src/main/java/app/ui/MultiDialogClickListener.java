/*
 * Click handler whose target is cast according to kind: kinds 0, 1 and 2 all dismiss a Dialog, and
 * any other kind finishes a SaveAsVideoActivity.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

public final class MultiDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target; // Cast based on 'kind'
    public MultiDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: // Dismiss Dialog
                Dialog dialog = (Dialog)target;
                dialog.dismiss();
                break;
            case 1: // Dismiss Dialog
                Dialog dialog1 = (Dialog)target;
                dialog1.dismiss();
                break;
            case 2: // Dismiss Dialog
                Dialog dialog2 = (Dialog)target;
                dialog2.dismiss();
                break;
            default: // Finish Activity
                // Negative kinds also land here, and the cast is to SaveAsVideoActivity, so a
                // Dialog or any other Activity passed with such a kind throws ClassCastException.
                Activity activity = (SaveAsVideoActivity)target;
                activity.finish();
                break;
        }
    }
}
