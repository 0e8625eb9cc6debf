package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type bh (cache service listener); it does nothing. */
public interface bh {
}
