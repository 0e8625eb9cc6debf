package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type o22 (Tink AesGcmKeyFormat); it does nothing. */
public class o22 {
    public static j62 x() {
        return new j62();
    }

    public static void A(o22 format, int keySize) {
    }

    public l52 b() {
        return new l52();
    }
}
