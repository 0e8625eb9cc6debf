// Stands in for androidx.preference's ListPreference: a click shows the entries in a dialog; the one picked is
// saved as its value under the key and becomes the summary.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;

public class ListPreference extends Preference {

    public CharSequence[] mEntries;
    CharSequence[] entryValues;

    public ListPreference(Context context, TypedArray a) {
        super(context, a);
        mEntries = a.getTextArray(at(android.R.attr.entries));
        entryValues = a.getTextArray(at(android.R.attr.entryValues));
        defaultValue = a.getString(at(android.R.attr.defaultValue));
    }

    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].toString().equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    void click() {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setSingleChoiceItems(mEntries, findIndexOfValue(prefs().getString(mKey, null)), (dialog, which) -> {
                    persist(entryValues[which].toString());
                    setSummary(mEntries[which]);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
