package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ok (a lambda class); it does nothing. */
public class ok {
    public ok(int kind) {
    }
}
