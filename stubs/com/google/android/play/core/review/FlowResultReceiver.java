package com.google.android.play.core.review;

import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.play.core.tasks.TaskCompletionSource;

/** Stand-in for Play Core's review-flow result receiver. */
public class FlowResultReceiver extends ResultReceiver {
    /**
     * The source is ignored, unlike in Play Core's receiver.
     */
    public FlowResultReceiver(Handler handler, TaskCompletionSource source) {
        super(handler);
    }
}
