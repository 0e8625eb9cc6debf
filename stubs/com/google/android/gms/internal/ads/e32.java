package com.google.android.gms.internal.ads;

/** Stand-in for the acknowledge-purchase listener named e32; it does nothing. */
public final class e32 {
}
