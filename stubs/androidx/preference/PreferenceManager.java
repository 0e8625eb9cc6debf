package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for androidx.preference's PreferenceManager: the default SharedPreferences, <package>_preferences. */
public final class PreferenceManager {
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
