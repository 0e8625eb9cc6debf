package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type x30 (an SDK version); it does nothing. */
public final class x30 {
}
