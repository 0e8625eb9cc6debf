package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type eb0 (a lambda class); it does nothing. */
public class eb0 {
    public eb0(int kind) {
    }
}
