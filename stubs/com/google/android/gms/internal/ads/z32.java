package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type z32 (Tink OutputPrefixType); it does nothing. */
public enum z32 {
    TINK, CRUNCHY, RAW;

    public int a() {
        return ordinal();
    }
}
