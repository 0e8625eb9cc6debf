package app.billing;

import com.google.android.ump.ConsentInformation;

import ui.ConsentHandler;

/**
 * Success listener for the consent information update; keeps the manager and
 * the callback that receives the consent result.
 */
public final class ConsentFlowListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager manager;
    public final ConsentManager.ConsentCallback callback;

    public ConsentFlowListener(ConsentManager manager, ConsentHandler callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
