package p5;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.i2_2;

/** Stand-in for Material's MaterialResources: no large font scale, no colour lists. */
public final class c_2 {
    public static boolean d(Context context) {
        return false;
    }

    public static ColorStateList b(Context context, i2_2 attributes, int index) {
        return null;
    }
}
