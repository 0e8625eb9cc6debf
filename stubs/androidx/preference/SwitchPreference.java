// Stands in for androidx.preference's SwitchPreference: a click toggles it and saves the boolean under the key.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;
import android.widget.Switch;

public class SwitchPreference extends Preference {

    boolean checked;

    public SwitchPreference(Context context, TypedArray a) {
        super(context, a);
        defaultValue = a.getBoolean(at(android.R.attr.defaultValue), false);
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        checked = prefs().getBoolean(mKey, (Boolean) defaultValue);
    }

    @Override
    void click() {
        // Saves the toggle at once, whereas the library first passes the new value to the change
        // listener, which can refuse it.
        checked = !checked;
        persist(checked);
        changed();
    }

    @Override
    void addWidget(LinearLayout row) {
        Switch widget = new Switch(row.getContext());
        widget.setChecked(checked);
        widget.setClickable(false);
        widget.setFocusable(false);
        row.addView(widget);
    }
}
