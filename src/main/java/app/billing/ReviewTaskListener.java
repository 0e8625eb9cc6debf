/*
 * Handles completion of the review-info request. A successful task with a non-null ReviewInfo
 * posts a ReviewFlowLauncher to the activity's UI thread, while a failed task only has its
 * ReviewException status code read.
 */
package app.billing;

import android.app.Activity;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerImpl;
import com.google.android.play.core.review.ReviewInfo;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Receives the result of the Play in-app-review info request and, on success,
 * launches the review flow on the activity UI thread.
 */
public final class ReviewTaskListener implements OnCompleteListener {
    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewTaskListener(Activity activity, ReviewManagerImpl reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task task) {
        // A successful task with a null result starts nothing.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            if (reviewInfo != null) {
                // runOnUiThread runs the launcher at once when already on the UI thread, and
                // otherwise posts it there.
                activity.runOnUiThread(new ReviewFlowLauncher(reviewManager, activity, reviewInfo));
            }
        } else {
            // The failure exception is cast to ReviewException, so an exception of another type
            // throws ClassCastException here.
            int reviewErrorCode = ((ReviewException) task.getException()).status.statusCode;
        }
    }
}
