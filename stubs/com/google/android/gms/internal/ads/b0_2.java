package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type b0_2 (ExoPlayer ExtractorOutput); it does nothing. */
public interface b0_2 {
    void t();

    w0_2 u(int id, int type);

    void v(r0_2 seekMap);
}
