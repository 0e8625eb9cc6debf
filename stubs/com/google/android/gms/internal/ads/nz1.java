package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Stand-in for the ads SDK's obfuscated internal type nz1 (Tink parameters serializer); it does nothing. */
public interface nz1 {
    yz1 k(pv1 parameters) throws GeneralSecurityException;
}
