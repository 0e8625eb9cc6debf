package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type fx1 (Tink AES-GCM variant); it does nothing. */
public final class fx1 {
    public static final fx1 b = new fx1();
    public static final fx1 c = new fx1();
    public static final fx1 d = new fx1();
}
