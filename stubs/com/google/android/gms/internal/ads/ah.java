package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

/** Stand-in for the ads SDK's obfuscated internal type ah (cache service client); it does nothing. */
public class ah {
    public ah(Context context, Looper looper, hh callbacks, ih failedListener) {
    }

    public void q() {
    }
}
