package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

/** Stand-in for Play Billing's obfuscated internal type p (bundle reading and logging). */
public final class p {
    public static int a(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String c(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
    }

    public static void f(String tag, String message, Throwable error) {
    }
}
