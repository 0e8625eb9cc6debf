package com.google.android.play.core.review;

import android.os.Handler;

/** Stand-in for Play Core's ReviewManager implementation: its handler only. */
public class ReviewManagerImpl implements ReviewManager {
    public Handler handler;
}
