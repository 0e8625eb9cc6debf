package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type y30 (SDK version constants); it does nothing. */
public final class y30 {
    public static final x30 a = new x30();
    public static final x30 c = new x30();
    public static final x30 e = new x30();
}
