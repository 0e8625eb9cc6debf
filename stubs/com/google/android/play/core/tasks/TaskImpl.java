package com.google.android.play.core.tasks;

import com.google.android.gms.internal.ads.ga;

/** Stand-in for Play Core's task; listeners are not called. */
public class TaskImpl<T> {
    public void setResult(T result) {
    }

    public void addListener(ga listener) {
    }
}
