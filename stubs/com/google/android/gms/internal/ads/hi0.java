package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type hi0 (an ad-shown callback). */
public interface hi0 {
    void a();
}
