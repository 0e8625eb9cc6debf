package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type yi0 (a task); it does nothing. */
public interface yi0 {
    void h();
}
