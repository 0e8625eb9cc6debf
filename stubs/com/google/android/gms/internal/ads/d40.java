package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type d40 (a no-argument callback); it does nothing. */
public interface d40 {
    void a_8();
}
