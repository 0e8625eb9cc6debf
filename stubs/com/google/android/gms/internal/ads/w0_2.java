package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type w0_2 (ExoPlayer TrackOutput); it does nothing. */
public interface w0_2 {
    void e(int length, ne1 data);

    void a(long timeUs, int flags, int size, int offset, Object cryptoData);
}
