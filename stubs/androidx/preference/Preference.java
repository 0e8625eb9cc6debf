// Stands in for androidx.preference's Preference: one row of a settings list (title, summary, enabled) whose value
// is kept under its key in the default SharedPreferences.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class Preference {

    /** The app's fragment registers itself and adds nothing to it. */
    public interface OnPreferenceChangeListener {
    }

    /** The XML attributes read, sorted as obtainStyledAttributes wants them. */
    public static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title, android.R.attr.summary,
            android.R.attr.defaultValue, android.R.attr.entries, android.R.attr.entryValues);

    /**
     * Stored but never called in this stub, whereas the library calls it before a user's change is
     * saved and lets it veto the value.
     */
    public OnPreferenceChangeListener mOnChangeListener;
    public final Context mContext;
    public String mKey;
    CharSequence title;
    CharSequence summary;
    boolean enabled = true;
    Object defaultValue;
    PreferenceManager manager;

    /**
     * Takes an already obtained TypedArray, whereas the library's constructors take an
     * AttributeSet.
     */
    public Preference(Context context, TypedArray a) {
        mContext = context;
        mKey = a.getString(at(android.R.attr.key));
        title = a.getText(at(android.R.attr.title));
        summary = a.getText(at(android.R.attr.summary));
    }

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    static int at(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    /** A preference with no saved value saves its default. */
    public void onAttachedToHierarchy(PreferenceManager manager) {
        this.manager = manager;
        if (mKey != null && defaultValue != null && !prefs().contains(mKey)) {
            persist(defaultValue);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        changed();
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        changed();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    void persist(Object value) {
        SharedPreferences.Editor editor = manager.editor();
        if (value instanceof Boolean) {
            editor.putBoolean(mKey, (Boolean) value);
        } else {
            editor.putString(mKey, value.toString());
        }
        if (!manager.mNoCommit) {
            editor.apply();
        }
    }

    void changed() {
        if (manager != null && manager.onChange != null) {
            manager.onChange.run();
        }
    }

    /** A click on the row. */
    void click() {
    }

    /** The row: title over summary, then the widget. */
    View view(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setMinimumHeight(pad * 4);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setText(title);
        texts.addView(titleView);
        TextView summaryView = new TextView(context);
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
        texts.addView(summaryView);
        addWidget(row);
        for (View v : new View[] {row, titleView, summaryView, row.getChildAt(row.getChildCount() - 1)}) {
            v.setEnabled(enabled);
        }
        return row;
    }

    void addWidget(LinearLayout row) {
    }
}
