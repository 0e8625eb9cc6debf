package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's obfuscated internal type pv1 (Tink Parameters); it does nothing. */
public class pv1 {
}
