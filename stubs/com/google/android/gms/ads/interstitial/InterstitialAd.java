package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import sketchad.AdShowCallback;

/**
 * Stand-in for the ads SDK's interstitial ad. No ad service is reached here: every load reports failure, so there is
 * never an ad to show.
 */
public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void load(Context context, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad service"));
    }

    public void show(Activity activity, AdShowCallback callback) {
    }
}
