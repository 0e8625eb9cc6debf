package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type um0 (a lambda class); it does nothing. */
public class um0 {
    public um0(int kind) {
    }
}
