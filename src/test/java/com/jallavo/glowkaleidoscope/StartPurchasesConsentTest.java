/*
 * Marks all features as bought, ads as removed and the video feature as paid, and clears the
 * consent request flag. It then starts StartActivity and checks that all three purchases are back
 * to unpaid and that a consent update was requested.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallavo.MyApplication;

import consentcore.ConsentInfo;
import consentcore.ConsentInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPurchasesConsentTest {

    @Test
    public void startRestoresPurchasesToUnpaidAndAsksForConsent() {
        MyApplication app = MyApplication.instance;
        app.setAllFeatures(true);
        app.setNoAds(true);
        // commit writes at once, so the flag is stored before the activity reads it.
        app.editor.putBoolean("features_video", true).commit();
        ConsentInfo consent = ConsentInjector.get(app).getConsentInfo();
        // Clearing the flag first means the true seen afterwards must come from the start screen.
        consent.updateRequested = false;

        Robolectric.setupActivity(StartActivity.class);

        assertFalse(app.hasAllFeatures());
        assertTrue(app.areAdsEnabled());
        assertFalse(app.preferences.getBoolean("features_video", true));
        assertTrue(consent.updateRequested);
    }
}
