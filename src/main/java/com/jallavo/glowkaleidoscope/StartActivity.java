/*
 * A launch screen that sets a static flag for whether storage write permission is held and asks
 * for it otherwise. onCreate also starts the interstitial load, the purchase restore and the
 * consent form. Every other method is a button handler that opens one screen; the live glow screen
 * opens with GlowActivity set to 1 or 0.
 */
package com.jallavo.glowkaleidoscope;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.billing.ConsentManager;
import app.billing.PurchaseProcessor;
import app.billing.PurchaseRestorer;
import app.ui.StartAdLoadCallback;
import store.StoreClient;
import ui.ConsentHandler;

import com.jallavo.abstractflowers.AbstractFlowerActivity;
import com.jallavo.activities.BackgroundSettingActivity;
import com.jallavo.activities.RequestPermissionActivity;
import com.jallavo.gallery.GalleryActivity;
import com.jallavo.liveglowdrawing.LiveMainActivity;

/**
 * The launcher: asks for storage permission, loads the start interstitial, restores purchases, asks for consent
 * and offers one button per screen.
 */
public class StartActivity extends Activity {

    /**
     * onRequestPermissionsResult uses this code to pick out the answer to this request.
     */
    private static final int REQUEST_STORAGE = 1;

    /**
     * Static, so other code can read it without an instance. It is 1 only when permission is held
     * at start or granted in the answer.
     */
    public static int permissionGranted;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = 1;
        } else {
            permissionGranted = 0;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        InterstitialAd.load(this, new StartAdLoadCallback(this));
        // Built with a null feature handler. The connection is started with a restorer that holds
        // this processor and so reaches its billing client.
        PurchaseProcessor purchases = new PurchaseProcessor(new StoreClient(this), null);
        purchases.billingClient.startConnection(new PurchaseRestorer(purchases));
        new ConsentManager(this).showConsentForm(new ConsentHandler());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // An empty grantResults, as when the request is interrupted, counts as not granted.
            permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        }
    }

    public void openDraw(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void openMagicArt(View view) {
        startActivity(new Intent(this, RequestPermissionActivity.class));
    }

    public void openLiveGlowDrawing(View view) {
        // Both live glow buttons open the same activity, told apart by the GlowActivity extra: 1
        // here and 0 for flowers.
        startActivity(new Intent(this, LiveMainActivity.class).putExtra("GlowActivity", 1));
    }

    public void openLiveGlowFlowers(View view) {
        startActivity(new Intent(this, LiveMainActivity.class).putExtra("GlowActivity", 0));
    }

    public void openAbstractFlowers(View view) {
        startActivity(new Intent(this, AbstractFlowerActivity.class));
    }

    public void openBackground(View view) {
        startActivity(new Intent(this, BackgroundSettingActivity.class));
    }

    public void openMoreInfo(View view) {
        startActivity(new Intent(this, MoreInfoActivity.class));
    }

    public void openGallery(View view) {
        startActivity(new Intent(this, GalleryActivity.class));
    }
}
