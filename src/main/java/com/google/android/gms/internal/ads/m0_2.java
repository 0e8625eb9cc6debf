package com.google.android.gms.internal.ads;

/** Index arithmetic of the magic-art brushes (the app's own helper under its merged name). */
public final class m0_2 {

    private m0_2() {
    }

    /** a * b / c + d, e.g. "i plus two thirds of n" as b(n, 2, 3, i). */
    public static int b(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
