package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type n90 (a lambda class); it does nothing. */
public class n90 {
    public n90(int kind) {
    }
}
