package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type j62 (protobuf message builder); it does nothing. */
public class j62 {
    public Object h;

    public void g() {
    }

    public Object e() {
        return h;
    }
}
