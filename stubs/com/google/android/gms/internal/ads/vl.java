package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type vl (flags); j reads false. */
public final class vl {
    public static final Flag j = new Flag();

    /** A flag. */
    public static final class Flag {
        public Object d() {
            return Boolean.FALSE;
        }
    }
}
