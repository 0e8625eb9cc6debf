package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ne1 (ExoPlayer ParsableByteArray); it does nothing. */
public class ne1 {
    public int b;
    public int c;

    public int n() {
        return 0;
    }

    public int q() {
        return 0;
    }

    public int i() {
        return 0;
    }

    public void f(int count) {
    }

    public void e(int position) {
    }
}
