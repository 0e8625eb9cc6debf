package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type os (ad WebView); it does nothing. */
public interface os {
    void c(String script);
}
