// Stands in for androidx.preference's PreferenceManager (e): the screen (g), the default SharedPreferences, and
// the shared editor (d) that collects writes while e (no commit) is set.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class e {

    public SharedPreferences.Editor d;
    public boolean e;
    public PreferenceScreen g;
    final Context context;
    /** Set by the fragment that shows the screen: redraws its rows. */
    Runnable onChange;

    public e(Context context) {
        this.context = context;
    }

    /** getDefaultSharedPreferences */
    @SuppressWarnings("deprecation")
    public static SharedPreferences a(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    SharedPreferences.Editor editor() {
        if (!e) {
            return a(context).edit();
        }
        if (d == null) {
            d = a(context).edit();
        }
        return d;
    }
}
