package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type wm0 (an adapter failure). */
public class wm0 extends Exception {
    public wm0(Throwable cause) {
        super(cause);
    }

    public wm0(String message) {
        super(message);
    }
}
