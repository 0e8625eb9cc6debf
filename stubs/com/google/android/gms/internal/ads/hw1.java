package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type hw1 (Tink AesCtrHmacAeadParameters builder); it does nothing. */
public class hw1 {
    public iw1 e;
    public jw1 f;

    public void a(int size) {
    }

    public void b(int size) {
    }

    public void c(int size) {
    }

    public void d(int size) {
    }

    public lw1 e() {
        return new lw1();
    }
}
