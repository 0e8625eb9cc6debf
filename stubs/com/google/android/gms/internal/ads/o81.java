package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type o81 (ExoPlayer Log); it does nothing. */
public final class o81 {
    public static void e(String tag, String message) {
    }
}
