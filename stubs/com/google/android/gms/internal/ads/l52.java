package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type l52 (protobuf ByteString); it does nothing. */
public class l52 {
    public int m() {
        return 0;
    }

    public int j(int index) {
        return 0;
    }

    public byte[] i() {
        return new byte[0];
    }
}
