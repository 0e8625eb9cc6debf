/*
 * Runs when the user earns a rewarded-ad reward: it restarts the trial timer for the current mode
 * by storing the current time in preferences. It then shows a toast whose text depends on the
 * mode.
 */
package app.ui;

import android.os.RemoteException;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.internal.ads.f00;
import com.google.android.gms.internal.ads.n30;
import com.google.android.gms.internal.ads.yb;
import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.R;
import util.ModeIndex;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final MainActivity activity;
    public RewardEarnedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserEarnedReward(yb rewardItem) {
        f00 rewardItemImpl1 = (f00) rewardItem.h;
        if (rewardItemImpl1 != null) {
            // A RemoteException here is logged and swallowed, so the timer reset still happens.
            try {
                rewardItemImpl1.b();
            } catch (RemoteException e) {
                n30.h("Could not forward getAmount to RewardItem", e);
            }
        }
        MainActivity that = activity;
        int k = ModeIndex.of(that.mode);

        String key1;

        //FOR EVERY SINGLE MODE - RESET TIMER
        if (k == 0) {
            key1 = "time_trial_key";
        } else if (k == 1) {
            key1 = "time_trial_key2";
        } else if (k == 2) {
            key1 = "time_trial_mode3";
        } else if (k == 4) {
            key1 = "time_trial_mode5";
        } else {
            // Index 3 and any other value from ModeIndex.of land here; for example k = 3 stores
            // under time_trial_mode4, while k = 4 uses time_trial_mode5.
            key1 = "time_trial_mode4";
        }

        that.editor.putLong(key1,System.currentTimeMillis());
        that.editor.apply();

        // The toast uses the raw mode rather than the index k.
        int k2 = that.mode;
        if(k2 == 1 || k2 == 2) {
            Toast.makeText(that,that.getString(R.string.ads_reward_earned), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(that,that.getString(R.string.ads_reward_earned_color), Toast.LENGTH_SHORT).show();
        }
    }
}
