package app.gallery.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.jallavo.gallery.Gallery2Activity;

/**
 * Keeps a loaded interstitial in activity.interstitialAd. An error sets it to null, so readers must
 * check for null.
 */
public final class ActivityLoadCallback extends AdLoadCallback {
    public final Gallery2Activity activity;

    public ActivityLoadCallback(Gallery2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object o) {
        activity.interstitialAd = (InterstitialAd) o;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
    }
}
