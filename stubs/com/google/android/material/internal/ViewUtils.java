package com.google.android.material.internal;

import android.graphics.PorterDuff;

/** Stand-in for Material's ViewUtils.parseTintMode: unknown values give the default. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return defaultMode;
    }
}
