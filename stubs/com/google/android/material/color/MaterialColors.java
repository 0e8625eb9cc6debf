package com.google.android.material.color;

import android.view.View;

/** Stand-in for Material's MaterialColors: no theme colour here, so transparent. */
public final class MaterialColors {
    private MaterialColors() {
    }

    public static int getColor(View view, int attr) {
        return 0;
    }
}
