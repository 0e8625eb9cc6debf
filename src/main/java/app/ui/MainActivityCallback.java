package app.ui;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoadCallback;

/**
 * Both overrides are empty, so anything reported through onAdLoaded or onAdFailedToLoad is ignored.
 */
public final class MainActivityCallback extends AdLoadCallback {
    public final MainActivity activity;
    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(Object obj) {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
