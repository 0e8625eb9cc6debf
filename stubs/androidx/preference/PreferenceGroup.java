// Stands in for androidx.preference's PreferenceGroup: a preference holding others.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {

    public final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, TypedArray a) {
        super(context, a);
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference child : children) {
            child.onAttachedToHierarchy(manager);
        }
    }

    public void onDetached() {
        for (Preference child : children) {
            child.manager = null;
        }
    }

    /** findPreference */
    Preference find(CharSequence key) {
        // Checks only descendants, whereas the library's lookup also returns the group itself when
        // its own key matches.
        for (Preference child : children) {
            Preference found = key.toString().equals(child.mKey) ? child
                    : child instanceof PreferenceGroup ? ((PreferenceGroup) child).find(key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
