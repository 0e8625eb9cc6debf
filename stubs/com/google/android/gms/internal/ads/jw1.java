package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type jw1 (Tink Variant constants); it does nothing. */
public final class jw1 {
    public static final jw1 b = new jw1();
    public static final jw1 c = new jw1();
    public static final jw1 d = new jw1();
}
