package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ei0 (type only). */
public interface ei0 {
}
