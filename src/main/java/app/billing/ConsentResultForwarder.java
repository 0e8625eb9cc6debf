package app.billing;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import ui.ConsentHandler;

/**
 * Forwards the consent form error (or {@code null}) to the callback that
 * receives the consent result.
 */
public final class ConsentResultForwarder implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentResultForwarder(ConsentManager.ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ((ConsentHandler) callback).onConsentResult(formError);
    }
}
