package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type n30 (ads logger); it does nothing. */
public final class n30 {
    public static void b(String message) {
    }

    public static void e(String message, Throwable error) {
    }

    public static void h(String message, Throwable error) {
    }
}
