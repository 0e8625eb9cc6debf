package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.security.Provider;

/** Stand-in for the ads SDK's obfuscated internal type p42 (Tink engine factory); it does nothing. */
public interface p42 {
    Object d(String algorithm, Provider provider) throws GeneralSecurityException;
}
