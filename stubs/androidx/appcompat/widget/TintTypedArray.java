package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Stand-in for androidx.appcompat's TintTypedArray: no attribute has a value, so every read gives its default. */
public class TintTypedArray {
    /**
     * AppCompat's real class reads these from a wrapped TypedArray, with tint-aware colour
     * lookups.
     */
    public boolean hasValue(int index) {
        return false;
    }

    public int getResourceId(int index, int defaultValue) {
        return defaultValue;
    }

    public int getInt(int index, int defaultValue) {
        return defaultValue;
    }

    public int getDimensionPixelSize(int index, int defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(int index, boolean defaultValue) {
        return defaultValue;
    }

    public ColorStateList getColorStateList(int index) {
        return null;
    }

    public CharSequence getText(int index) {
        return null;
    }

    public Drawable getDrawable(int index) {
        return null;
    }
}
