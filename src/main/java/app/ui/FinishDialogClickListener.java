/*
 * Closes a confirmation dialog and applies its result to the owning screen, chosen by kind: kind 0
 * finishes the activity stored in MainActivity's activity field, and any other kind sets exitState
 * to 1 on an EasySketchActivity.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.sketch.EasySketchActivity;

public final class FinishDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Dialog dialog;
    public FinishDialogClickListener(Activity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // An activity that is not an EasySketchActivity throws ClassCastException here.
            default:
                ((EasySketchActivity)activity).exitState = 1;
                dialog.dismiss();
                break;
            case 0:
                ((MainActivity)activity).activity.finish();
                dialog.dismiss();
                break;
        }
    }
}
