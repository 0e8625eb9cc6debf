package app.billing;

import ui.ConsentHandler;

/**
 * Forwards the consent form error (or {@code null}) to the callback that
 * receives the consent result.
 */
public final class ConsentResultForwarder implements consent.FormDismissListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentResultForwarder(ConsentManager.ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFormDismissed(consent.ConsentError formError) {
        ((ConsentHandler) callback).onConsentResult(formError);
    }
}
