package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's obfuscated internal type mk (settings flags); it does nothing. */
public final class mk {
    public static final ck Q4 = new ck();
    public static final ck P4 = new ck();
    public static final ck q9 = new ck();
    public static final ck j1 = new ck();

    public static void a(Context context) {
    }
}
