// Stands in for androidx.preference's PreferenceScreen: the root group a settings fragment shows.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;

public class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context, TypedArray a) {
        super(context, a);
    }
}
