package androidx.appcompat.content.res;

import android.content.Context;
import android.content.res.ColorStateList;

/** Stand-in for androidx.appcompat's AppCompatResources colour lookup. */
public final class AppCompatResources {
    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
