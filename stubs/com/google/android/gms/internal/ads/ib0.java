package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ib0 (a lambda class); it does nothing. */
public class ib0 {
    public ib0(int kind) {
    }
}
