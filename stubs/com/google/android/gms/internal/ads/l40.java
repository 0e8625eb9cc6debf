package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type l40 (ExoPlayer ParserException); it does nothing. */
public class l40 extends Exception {
    public l40(String message, Throwable cause) {
        super(message, cause);
    }

    public static l40 a(String message, Throwable cause) {
        return new l40(message, cause);
    }
}
