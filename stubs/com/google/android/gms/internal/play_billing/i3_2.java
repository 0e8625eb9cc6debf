package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's obfuscated internal type i3 (a log entry). */
public class i3_2 {
}
