package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

/** Stand-in for Play Billing's obfuscated internal type p (bundle reading: an error, no message; logging: dropped). */
public final class p {
    public static int a(Bundle bundle, String tag) {
        return 6;
    }

    public static String c(Bundle bundle, String tag) {
        return "";
    }

    public static void e(String tag, String message) {
    }

    public static void f(String tag, String message, Throwable error) {
    }
}
