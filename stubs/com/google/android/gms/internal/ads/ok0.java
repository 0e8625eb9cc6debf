package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ok0 (a consumer); it does nothing. */
public interface ok0 {
    void g(Object value);
}
