package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type h12 (Tink HMAC enum converters); it does nothing. */
public final class h12 {
    public static uy1 a;
    public static uy1 b;
}
