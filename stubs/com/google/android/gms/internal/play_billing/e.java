package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/** Stand-in for Play Billing's obfuscated internal type e (an immutable list); h is the empty one. */
public abstract class e extends AbstractList<Object> implements c_2 {
    public static final e h = i_2.k;
}
