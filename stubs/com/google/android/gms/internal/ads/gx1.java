package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type gx1 (Tink AES-GCM parameters); it does nothing. */
public class gx1 extends pv1 {
    public int a;
    public fx1 b;
}
