package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type x62 (protobuf InvalidProtocolBufferException); it does nothing. */
public class x62 extends Exception {
}
