package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type x4_2 (an ExoPlayer extractor); it does nothing. */
public class x4_2 implements y_2 {
}
