/*
 * Runs a Play in-app review flow for one ReviewInfo. When the info is a no-op, it completes a task
 * at once. Otherwise it starts PlayCoreDialogWrapperActivity with the flow intent, the window's
 * system UI visibility and a result receiver tied to a TaskCompletionSource. In both cases one
 * listener is attached to the resulting task.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.ads.ga;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import com.google.android.play.core.review.FlowResultReceiver;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerImpl;
import com.google.android.play.core.review.ReviewInfo;

import com.google.android.play.core.tasks.TaskCompletionSource;
import com.google.android.play.core.tasks.TaskImpl;

/**
 * Launches the Play in-app-review flow for the given review info through
 * {@link PlayCoreDialogWrapperActivity}; when the review info needs no flow,
 * the task completes right away.
 */
public final class ReviewFlowLauncher implements Runnable {
    /**
     * Cast to ReviewManagerImpl in run, so another implementation throws ClassCastException.
     */
    public final ReviewManager manager;
    public final Activity activity;
    public final ReviewInfo reviewInfo;

    public ReviewFlowLauncher(ReviewManager manager, Activity activity, ReviewInfo reviewInfo) {
        this.manager = manager;
        this.activity = activity;
        this.reviewInfo = reviewInfo;
    }

    @Override
    public final void run() {
        ReviewManagerImpl reviewManager = (ReviewManagerImpl) this.manager;

        // Dereferences the manager, so a null one fails here before any intent is built.
        reviewManager.getClass();
        TaskImpl task;

        // A no-op review info yields an already completed task with a null result and starts no
        // activity.
        if (reviewInfo.isNoOp()) {
            task = new TaskImpl<>();
            task.setResult(null);
        } else {
            Intent intent = new Intent(this.activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.getFlowIntent());
            // The current decor view's system UI visibility is passed along as window_flags.
            intent.putExtra("window_flags", this.activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
            // The receiver gets the manager's handler and the completion source whose task is the
            // one the listener is attached to.
            intent.putExtra("result_receiver", new FlowResultReceiver(reviewManager.handler, taskCompletionSource));
            this.activity.startActivity(intent);
            task = taskCompletionSource.task;
        }

        // Both branches end with a single task, and the listener is attached whether that task is
        // already complete or still pending.
        task.addListener(new ga());
    }
}
