// Stands in for androidx.preference's PreferenceManager: the screen, the default SharedPreferences
// (<package>_preferences), and the shared editor that collects writes while mNoCommit is set.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public SharedPreferences.Editor mEditor;
    public boolean mNoCommit;
    public PreferenceScreen mPreferenceScreen;
    final Context context;
    /** Set by the fragment that shows the screen: redraws its rows. */
    Runnable onChange;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    SharedPreferences.Editor editor() {
        if (!mNoCommit) {
            return getDefaultSharedPreferences(context).edit();
        }
        if (mEditor == null) {
            mEditor = getDefaultSharedPreferences(context).edit();
        }
        return mEditor;
    }
}
