package com.google.android.gms.internal.ads;

import wrapper.Wrapper;

/** Stand-in for the ads SDK's obfuscated internal type ew (a mediation adapter). */
public interface ew {
    boolean e0(Wrapper context);

    boolean a4(Wrapper context);

    boolean g3(Wrapper context);
}
