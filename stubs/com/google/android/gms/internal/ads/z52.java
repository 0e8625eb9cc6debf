package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type z52 (protobuf ExtensionRegistryLite); it does nothing. */
public final class z52 {
    public static Object c;
}
