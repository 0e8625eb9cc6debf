package com.google.android.gms.ads;

/** Stand-in for the ads SDK's full-screen ad load callback. */
public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
