package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for the ads SDK's rewarded ad. No ad service is reached here: every load reports failure. */
public abstract class RewardedAd {
    public static void load(Context context, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad service"));
    }

    /** Shows the ad; the listener hears of an earned reward. */
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
