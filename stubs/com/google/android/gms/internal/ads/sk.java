package com.google.android.gms.internal.ads;

import android.view.View;

/** Stand-in for the obfuscated type sk (Material's MaterialColors): no theme colour here, so transparent. */
public final class sk {
    public static int i(View view, int attr) {
        return 0;
    }
}
