package com.google.android.play.core.review;

/** Stand-in for Play Core's ReviewManager. */
public interface ReviewManager {
}
