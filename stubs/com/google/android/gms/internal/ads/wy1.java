package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import androidx.activity.b0_2;

/** Stand-in for the ads SDK's obfuscated internal type wy1 (Tink key parser); it does nothing. */
public interface wy1 {
    b0_2 e(c02 serialization) throws GeneralSecurityException;
}
