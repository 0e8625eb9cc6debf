package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type h32 (Tink KeyTemplate builder); it does nothing. */
public class h32 {
    public void i(String typeUrl) {
    }

    public void j(l52 value) {
    }

    public void h(z32 prefix) {
    }

    public Object e() {
        return new i32();
    }
}
