package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for the ads SDK's obfuscated internal type uy1 (Tink enum converter); it does nothing. */
public final class uy1 {
    public Map b;
}
