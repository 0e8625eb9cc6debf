package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type c02 (Tink Serialization); it does nothing. */
public class c02 {
}
