package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type y_2 (ExoPlayer Extractor); it does nothing. */
public interface y_2 {
}
