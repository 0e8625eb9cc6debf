package com.jallavo.sketch;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The sketch screen as the shared dialog listeners know it: its interstitial, its exit state and the step after the ad. */
public class EasySketchActivity extends Activity {
    public InterstitialAd interstitialAd;
    /** 1 once leaving was confirmed. */
    public int exitState;

    /** Runs after the ad prompt: leaves the screen once leaving was confirmed. */
    public void afterAdPrompt() {
        if (exitState == 1) {
            finish();
        }
    }
}
