package androidx.activity;

import android.window.BackEvent;

/** Stand-in for androidx.activity's BackEventCompat.Api34Impl: reads the platform BackEvent. */
public final class Api34Impl {
    public static final Api34Impl INSTANCE = new Api34Impl();

    public float touchX(BackEvent event) {
        return event.getTouchX();
    }

    public float touchY(BackEvent event) {
        return event.getTouchY();
    }

    public float progress(BackEvent event) {
        return event.getProgress();
    }

    public int swipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }
}
