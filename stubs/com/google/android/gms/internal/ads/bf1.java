package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type bf1 (an ad configuration); it does nothing. */
public class bf1 {
    public int Y;
}
