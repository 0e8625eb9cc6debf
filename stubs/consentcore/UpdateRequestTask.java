package consentcore;

import android.app.Activity;

import consent.RequestParameters;
import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;

/** Stand-in for UMP's update request: no consent service, no form is needed. */
public class UpdateRequestTask implements Runnable {
    public UpdateRequestTask(ConsentInfoUpdater updater, Activity activity, RequestParameters parameters,
            UpdateSuccessListener onSuccess, UpdateFailureListener onFailure) {
    }

    @Override
    public void run() {
    }
}
