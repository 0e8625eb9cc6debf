package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's obfuscated internal type jh (cache service connection holder); it does nothing. */
public class jh {
    public final Object c = new Object();
    public ah a;

    public jh(Context context) {
    }
}
