/*
 * Handles a dialog button click according to the action fixed at construction. Action 0 expects a
 * SaveAsVideoActivity, calls setSpeed(8) on it and dismisses the dialog. Any other value expects
 * an EasySketchActivity: it shows that activity's interstitial ad if one is loaded, or a long
 * toast if not. It then calls afterAdPrompt and dismisses the dialog. An activity of the wrong
 * type throws ClassCastException at the cast.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import sketchad.AdShowCallback;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;
import com.jallavo.sketch.EasySketchActivity;

public final class ActionDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int action;

    public ActionDialogListener(Activity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                SaveAsVideoActivity ctx = (SaveAsVideoActivity) activity;
                ctx.setSpeed(8);
                dialog.dismiss();
                break;
            }
            default: {
                EasySketchActivity ctx = (EasySketchActivity) activity;
                InterstitialAd mAd = ctx.interstitialAd;
                if (mAd != null) {
                    mAd.show(ctx, new AdShowCallback(ctx));
                } else {
                    Toast.makeText(ctx, ctx.getString(R.string.ads_fail_to_load), Toast.LENGTH_LONG).show();
                }
                // This runs whether or not the ad was shown, and before the dialog is dismissed.
                ctx.afterAdPrompt();

                dialog.dismiss();
                break;
            }
        }
    }
}
