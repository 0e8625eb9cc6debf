package com.google.android.gms.internal.ads;

/** Stand-in for the review-flow completion listener named ga; it does nothing. */
public final class ga {
}
