package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Stand-in for androidx.appcompat's TintTypedArray: no attribute has a value, so every read gives its default. */
public class i2_2 {
    public boolean l(int index) {
        return false;
    }

    public int i(int index, int defaultValue) {
        return defaultValue;
    }

    public int h(int index, int defaultValue) {
        return defaultValue;
    }

    public int d(int index, int defaultValue) {
        return defaultValue;
    }

    public boolean a(int index, boolean defaultValue) {
        return defaultValue;
    }

    public ColorStateList b(int index) {
        return null;
    }

    public CharSequence k(int index) {
        return null;
    }

    public Drawable e(int index) {
        return null;
    }
}
