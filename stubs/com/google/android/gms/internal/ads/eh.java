package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type eh (cache service future); it does nothing. */
public class eh {
    public eh(jh holder) {
    }
}
