package app.ui;

import adload.AdLoadCallback;
import adload.LoadResult;
import aderror.LoadError;

import com.jallavo.glowkaleidoscope.StartActivity;

public final class StartAdLoadCallback extends AdLoadCallback {
    public final StartActivity activity;

    public StartAdLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object r) {
        // Keeps the loaded ad on the activity. A failed load clears it, so no earlier ad stays
        // stored.
        activity.interstitialAd = (LoadResult) r;
    }

    @Override
    public void onAdFailedToLoad(LoadError e) {
        activity.interstitialAd = null;
    }
}
