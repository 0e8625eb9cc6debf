package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.TintTypedArray;

/** Stand-in for Material's MaterialResources: no large font scale, no colour lists. */
public final class MaterialResources {
    private MaterialResources() {
    }

    public static boolean isFontScaleAtLeast1_3(Context context) {
        return false;
    }

    public static ColorStateList getColorStateList(Context context, TintTypedArray attributes, int index) {
        return null;
    }
}
