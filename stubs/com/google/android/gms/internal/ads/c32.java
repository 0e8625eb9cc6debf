package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type c32 (Tink HmacParams); it does nothing. */
public class c32 {
    public static j62 y() {
        return new j62();
    }

    public static void C(c32 params, int tagSize) {
    }

    public static void B(c32 params, w22 hash) {
    }
}
