package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type hb0 (a lambda class); it does nothing. */
public class hb0 {
    public hb0(int kind) {
    }
}
