package com.google.android.gms.internal.ads;

import androidx.activity.b0_2;
import crypto.KeyBytes;

/** Stand-in for the ads SDK's obfuscated internal type cw1 (Tink AesCtrHmacAeadKey builder); it does nothing. */
public class cw1 {
    public lw1 a;
    public KeyBytes b;
    public KeyBytes c;
    public Integer d;

    public b0_2 a() {
        return new b0_2();
    }
}
