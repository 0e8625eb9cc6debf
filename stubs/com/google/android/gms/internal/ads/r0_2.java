package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type r0_2 (ExoPlayer SeekMap); it does nothing. */
public interface r0_2 {
}
