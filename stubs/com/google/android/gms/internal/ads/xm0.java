package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's obfuscated internal type xm0 (shows a mediated ad). */
public interface xm0 {
    void i(boolean showFlag, Context context, ei0 callback) throws wm0;
}
