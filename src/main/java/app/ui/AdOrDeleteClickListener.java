/*
 * Handles a dialog button in one of two ways picked by kind: kind 0 treats the activity as
 * MainActivity and offers a rewarded ad, while any other kind treats it as SaveAsVideoActivity and
 * discards the recording. In both branches the dialog is dismissed at the end.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class AdOrDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Dialog dialog;
    public AdOrDeleteClickListener(Activity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                // Recording is stopped before the file is deleted, and the try lets dismiss and
                // finish still run if delete throws, for example when outputFile is null.
                SaveAsVideoActivity that = (SaveAsVideoActivity)activity;
                that.stopRecord(true);
                try {
                    that.outputFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                that.finish();
                break;
            case 0:
                MainActivity that1 = (MainActivity)activity;

                RewardedAd rewardedAd = that1.rewardedAd;
                if(rewardedAd != null) {
                    rewardedAd.show(that1, new RewardEarnedListener(that1));
                } else {
                    Toast.makeText(that1, that1.getString(R.string.ads_fail_to_load), Toast.LENGTH_LONG).show();
                }
                // Reloading runs on both paths, including after the failure toast.
                that1.loadRewardedAd();

                dialog.dismiss();
                break;
        }
    }
}
