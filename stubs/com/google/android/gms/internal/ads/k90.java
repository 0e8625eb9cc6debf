package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type k90 (a lambda class); it does nothing. */
public class k90 {
    public k90(int kind) {
    }
}
