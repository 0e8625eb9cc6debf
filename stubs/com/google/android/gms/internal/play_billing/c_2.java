package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's obfuscated internal type c (an immutable collection). */
public interface c_2 {
}
