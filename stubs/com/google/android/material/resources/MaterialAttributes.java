package com.google.android.material.resources;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for Material's MaterialAttributes: a theme attribute's value, or null. */
public final class MaterialAttributes {
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
