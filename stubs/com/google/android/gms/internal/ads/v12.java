package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type v12 (Tink AesCtrHmacAeadKey proto); it does nothing. */
public class v12 {
    public static v12 z(l52 bytes, Object registry) throws x62 {
        throw new x62();
    }

    public int w() {
        return 0;
    }

    public w22 x() {
        return w22.UNRECOGNIZED;
    }

    public v12 A() {
        return this;
    }

    public v12 B() {
        return this;
    }

    public l52 C() {
        return new l52();
    }
}
