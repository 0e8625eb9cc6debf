package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type iw1 (Tink HashType constants); it does nothing. */
public final class iw1 {
    public static final iw1 b = new iw1();
    public static final iw1 c = new iw1();
    public static final iw1 d = new iw1();
    public static final iw1 e = new iw1();
    public static final iw1 f = new iw1();
}
