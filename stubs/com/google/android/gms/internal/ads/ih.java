package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type ih (cache service failure listener); it does nothing. */
public class ih {
    public ih(jh holder, eh future) {
    }
}
