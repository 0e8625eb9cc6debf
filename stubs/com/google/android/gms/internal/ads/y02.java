package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type y02 (Tink HMAC parameters); it does nothing. */
public class y02 extends pv1 {
    public int a;
    public int b;
    public Object c;
    public Object d;
}
