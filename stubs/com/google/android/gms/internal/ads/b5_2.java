package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type b5_2 (an ExoPlayer extractor); it does nothing. */
public class b5_2 implements y_2 {
}
