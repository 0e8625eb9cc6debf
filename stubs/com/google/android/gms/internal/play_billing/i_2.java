package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's obfuscated internal type i (the empty immutable list k). */
public final class i_2 extends e {
    public static final i_2 k = new i_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int size() {
        return 0;
    }
}
