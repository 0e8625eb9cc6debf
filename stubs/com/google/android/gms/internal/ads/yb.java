package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's reward item; h holds its delegate (an f00 or null). */
public final class yb {
    public Object h;
}
