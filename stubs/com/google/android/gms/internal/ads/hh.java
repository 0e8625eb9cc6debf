package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type hh (cache service connection callbacks); it does nothing. */
public class hh {
    public hh(jh holder, bh listener, eh future) {
    }
}
