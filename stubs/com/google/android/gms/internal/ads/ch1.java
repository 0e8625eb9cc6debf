package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ch1 (a lambda class); it does nothing. */
public class ch1 {
    public ch1(int kind) {
    }
}
