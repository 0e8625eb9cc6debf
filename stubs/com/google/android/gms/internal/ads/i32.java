package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type i32 (Tink KeyTemplate); it does nothing. */
public class i32 {
    public static h32 w() {
        return new h32();
    }
}
