package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type x_2 (ExoPlayer dummy TrackOutput); it does nothing. */
public class x_2 implements w0_2 {
    @Override
    public void e(int length, ne1 data) {
    }

    @Override
    public void a(long timeUs, int flags, int size, int offset, Object cryptoData) {
    }
}
