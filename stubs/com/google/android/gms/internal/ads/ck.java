package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ck (a settings flag); it does nothing. */
public final class ck {
}
