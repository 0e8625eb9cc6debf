package com.google.android.gms.common.internal;

/** Stand-in for play-services-basement's Objects helper. */
public final class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
