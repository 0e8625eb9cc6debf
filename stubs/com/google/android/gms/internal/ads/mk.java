package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type mk (settings flags); it does nothing. */
public final class mk {
    public static final ck Q4 = new ck();
    public static final ck P4 = new ck();
}
