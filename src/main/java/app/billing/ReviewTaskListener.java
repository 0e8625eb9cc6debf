package app.billing;

import android.app.Activity;

import review.ReviewError;
import review.ReviewLauncher;
import review.ReviewLauncherImpl;
import review.ReviewToken;

import tasks.CompleteListener;
import tasks.PendingTask;

/**
 * Receives the result of the Play in-app-review info request and, on success,
 * launches the review flow on the activity UI thread.
 */
public final class ReviewTaskListener implements CompleteListener {
    public final Activity activity;
    public final ReviewLauncher flowHelper;

    public ReviewTaskListener(Activity activity, ReviewLauncherImpl flowHelper) {
        this.activity = activity;
        this.flowHelper = flowHelper;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            ReviewToken reviewInfo = (ReviewToken) task.getResult();
            if (reviewInfo != null) {
                activity.runOnUiThread(new ReviewFlowLauncher(flowHelper, activity, reviewInfo));
            }
        } else {
            int reviewErrorCode = ((ReviewError) task.getException()).status.statusCode;
        }
    }
}
