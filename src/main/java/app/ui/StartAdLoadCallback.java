/*
 * Load callback for the start screen's interstitial ad. A successful load stores the ad in
 * StartActivity.interstitialAd, and a failed one clears that field to null, so the field always
 * reflects the most recent load result.
 */
package app.ui;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import com.jallavo.glowkaleidoscope.StartActivity;

public final class StartAdLoadCallback extends AdLoadCallback {
    public final StartActivity activity;

    public StartAdLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object r) {
        activity.interstitialAd = (InterstitialAd) r;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        activity.interstitialAd = null;
    }
}
