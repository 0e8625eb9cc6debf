package adholder;

import android.app.Activity;

import sketchad.AdShowCallback;

/** Stand-in for the ads SDK's loaded interstitial ad; no ad loads, so there is nothing to show. */
public class InterstitialAdHolder {
    public void show(Activity activity, AdShowCallback callback) {
    }
}
