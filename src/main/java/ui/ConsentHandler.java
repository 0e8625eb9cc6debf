package ui;

import android.util.Log;

import app.billing.ConsentManager;
import com.google.android.ump.FormError;

/**
 * Receives the consent result; the app goes on either way, and a form error is logged.
 */
public class ConsentHandler implements ConsentManager.ConsentCallback {

    public void onConsentResult(FormError formError) {
        if (formError != null) {
            Log.w("ConsentHandler", "Consent form error: " + formError);
        }
    }
}
