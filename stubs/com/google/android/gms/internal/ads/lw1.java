package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type lw1 (Tink AesCtrHmacAeadParameters); it does nothing. */
public class lw1 {
}
