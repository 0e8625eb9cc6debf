package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type xh0 (a task); it does nothing. */
public interface xh0 {
    void a();
}
