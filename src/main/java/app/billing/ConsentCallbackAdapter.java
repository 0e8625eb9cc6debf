package app.billing;

import com.google.android.ump.ConsentInformation;

import ui.ConsentHandler;

/** Failure listener for the consent information update; keeps the callback that receives the consent result. */
public final class ConsentCallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentCallbackAdapter(ConsentHandler callback) {
        this.callback = callback;
    }
}
