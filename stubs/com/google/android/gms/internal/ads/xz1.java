package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type xz1 (Tink ProtoKeySerialization); it does nothing. */
public class xz1 extends c02 {
    public String a;
    public l52 c;
    public z32 e;
    public Integer f;
}
