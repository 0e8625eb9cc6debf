package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type yz1 (Tink ProtoParametersSerialization); it does nothing. */
public final class yz1 {
    public static yz1 a(i32 template) {
        return new yz1();
    }
}
