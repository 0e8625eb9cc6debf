package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdListener: told when an ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
