package com.google.android.play.core.review;

import android.app.PendingIntent;

/** Stand-in for Play Core's ReviewInfo: always a no-op review, so no review screen opens. */
public class ReviewInfo {
    public boolean isNoOp() {
        return true;
    }

    public PendingIntent getFlowIntent() {
        return null;
    }
}
