package app.billing;

import ui.ConsentHandler;

/**
 * Success listener for the consent information update; keeps the manager and
 * the callback that receives the consent result.
 */
public final class ConsentFlowListener implements consent.UpdateSuccessListener {
    public final ConsentManager manager;
    public final ConsentManager.ConsentCallback callback;

    public ConsentFlowListener(ConsentManager manager, ConsentHandler callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
