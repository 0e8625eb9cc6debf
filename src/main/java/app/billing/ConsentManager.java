/*
 * Builds consent request parameters with debug settings and a fixed list of test device hashed
 * ids. It then queues a consent-information update task on the updater's executor, handing it a
 * success listener and a failure listener that both carry the caller's ConsentHandler. The
 * ConsentInfo is fetched once in the constructor and reused for every request.
 */
package app.billing;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import consentcore.ConsentInfo;
import consentcore.ConsentInfoUpdater;
import consentcore.ConsentInjector;
import consentcore.UpdateRequestTask;

import ui.ConsentHandler;

/**
 * Requests a consent information update for the activity, with the listed
 * test devices, and reports the outcome to the given callback.
 */
public final class ConsentManager {

    /** Receives the consent result. */
    public interface ConsentCallback {
    }

    /**
     * The activity given both to the debug settings builder and to each update task.
     */
    public final Activity activity;
    public final ConsentInfo consentInfo;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        // Looked up once per manager, through ConsentInjector, for this activity.
        consentInfo = ConsentInjector.get(activity).getConsentInfo();
    }

    public final void showConsentForm(ConsentHandler callback) {
        // Create a user consent request parameter
        ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(this.activity);
        // debugGeography and the three hashed ids are set on the builder as given, before build()
        // turns them into the debug settings.
        builder.debugGeography = 1;
        builder.testDeviceHashedIds.add("28711358F7079A9DC2DED3CC25A5E51A");
        builder.testDeviceHashedIds.add("E4F6632DD98F262D47A3D21EE328AB66");
        builder.testDeviceHashedIds.add("E087E40FDCC7527624266A0C05DC0852");

        ConsentDebugSettings debugSettings = builder.build();

        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // The request states that the user is not under the age of consent.
        paramsBuilder.underAgeOfConsent = false;
        paramsBuilder.debugSettings = debugSettings;
        ConsentRequestParameters consentRequestParams = new ConsentRequestParameters(paramsBuilder);


        // Request a consent information update on the updater's executor
        ConsentInfo consentInfo = this.consentInfo;
        Activity activity = this.activity;
        ConsentFlowListener successListener = new ConsentFlowListener(this, callback);
        ConsentCallbackAdapter failureListener = new ConsentCallbackAdapter(callback);
        // updateRequested is written while holding consentInfo.lock and before the task is queued,
        // so the flag is already set when the executor can run the update.
        synchronized (consentInfo.lock) {
            consentInfo.updateRequested = true;
        }
        ConsentInfoUpdater updater = consentInfo.updater;
        UpdateRequestTask updateTask = new UpdateRequestTask(updater, activity, consentRequestParams, successListener,
                failureListener);
        // The update runs on the updater's executor, so results reach the callback only through
        // the two listeners, never through a return value.
        updater.executor.execute(updateTask);
    }
}
