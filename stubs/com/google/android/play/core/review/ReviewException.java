package com.google.android.play.core.review;

/** Stand-in for Play Core's ReviewException with its status code. */
public class ReviewException extends Exception {
    public final Status status = new Status();

    /** The failure status. */
    public static class Status {
        public int statusCode;
    }
}
