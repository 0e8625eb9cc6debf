/*
 * Captures a platform back-gesture event as four plain values: the constructor reads touch
 * position, progress and swipe edge once through Api34Impl, and toString prints them.
 */
package androidx.activity;

import android.window.BackEvent;

import app.reflect.NullChecksKt;

/**
 * Compat representation of {@link BackEvent}.
 *
 */
public final class BackEventCompat {

    public final float progress;

    public final int swipeEdge;

    public final float touchX;

    public final float touchY;

    /**
     * Constructs a {@link BackEventCompat} using an existing {@link BackEvent}.
     *
     */
    public BackEventCompat(BackEvent backEvent) {
        NullChecksKt.throwIfNullParameter(backEvent, "backEvent");
        // The values are primitives copied into final fields, so this object does not follow later
        // changes to the event it was built from.
        Api34Impl impl = Api34Impl.INSTANCE;
        float touchX = impl.touchX(backEvent);
        float touchY = impl.touchY(backEvent);
        float progress = impl.progress(backEvent);
        int swipeEdge = impl.swipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
