package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type lj2 (a marker interface); it does nothing. */
public interface lj2 {
}
