package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type w22 (Tink HashType); it does nothing. */
public enum w22 {
    UNRECOGNIZED;

    public int g;
}
