package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type l90 (a lambda class); it does nothing. */
public class l90 {
    public l90(int kind) {
    }
}
