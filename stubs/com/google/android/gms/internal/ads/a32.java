package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type a32 (Tink HmacKeyFormat); it does nothing. */
public class a32 {
    public static j62 x() {
        return new j62();
    }

    public static void C(a32 format, c32 params) {
    }

    public static void D(a32 format, int keySize) {
    }

    public l52 b() {
        return new l52();
    }
}
