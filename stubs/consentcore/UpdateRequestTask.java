package consentcore;

import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.ConsentInformation;

/** Stand-in for UMP's update request: no consent service, no form is needed. */
public class UpdateRequestTask implements Runnable {
    public UpdateRequestTask(ConsentInfoUpdater updater, Activity activity, ConsentRequestParameters parameters,
            ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccess, ConsentInformation.OnConsentInfoUpdateFailureListener onFailure) {
    }

    @Override
    public void run() {
    }
}
