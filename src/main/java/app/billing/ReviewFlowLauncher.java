package app.billing;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.ads.ga;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import review.FlowResultReceiver;
import review.ReviewLauncher;
import review.ReviewLauncherImpl;
import review.ReviewToken;

import tasks.CompletionSource;
import tasks.TaskImpl;

/**
 * Launches the Play in-app-review flow for the given review info through
 * {@link PlayCoreDialogWrapperActivity}; when the review info needs no flow,
 * the task completes right away.
 */
public final class ReviewFlowLauncher implements Runnable {
    public final ReviewLauncher manager;
    public final Activity activity;
    public final ReviewToken reviewInfo;

    public ReviewFlowLauncher(ReviewLauncher manager, Activity activity, ReviewToken reviewInfo) {
        this.manager = manager;
        this.activity = activity;
        this.reviewInfo = reviewInfo;
    }

    @Override
    public final void run() {
        ReviewLauncherImpl reviewManager = (ReviewLauncherImpl) this.manager;

        reviewManager.getClass();
        TaskImpl task;

        if (reviewInfo.isNoOp()) {
            task = new TaskImpl<>();
            task.setResult(null);
        } else {
            Intent intent = new Intent(this.activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.getFlowIntent());
            intent.putExtra("window_flags", this.activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            CompletionSource taskCompletionSource = new CompletionSource<>();
            intent.putExtra("result_receiver", new FlowResultReceiver(reviewManager.handler, taskCompletionSource));
            this.activity.startActivity(intent);
            task = taskCompletionSource.task;
        }

        task.addListener(new ga());
    }
}
