// Stands in for androidx.preference's PreferenceFragmentCompat: a fragment that shows its manager's screen
// as a list of rows; a click on an enabled row opens its choice or toggles it.
package androidx.preference;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

@SuppressWarnings("deprecation")
public abstract class PreferenceFragmentCompat extends Fragment {

    public PreferenceManager mPreferenceManager;
    /** A screen is set and waits to be shown. */
    public boolean mHavePrefs;
    /** The list view exists. */
    public boolean mInitDone;
    /** Message 1 shows the screen in the list. */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bind();
        }
        return true;
    });
    private ListView list;

    /** Makes the manager, then lets the subclass add its preferences. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        // Always passes a null root key, whereas the library passes the one held in the fragment's
        // arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        return mPreferenceManager == null || mPreferenceManager.mPreferenceScreen == null ? null
                : (T) mPreferenceManager.mPreferenceScreen.find(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the rows in a plain ListView, whereas the library inflates a layout holding a
        // RecyclerView.
        list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((Preference) parent.getItemAtPosition(position)).click());
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mHavePrefs) {
            bind();
        }
        mInitDone = true;
    }

    private void bind() {
        if (list == null || mPreferenceManager.mPreferenceScreen == null) {
            return;
        }
        List<Preference> rows = mPreferenceManager.mPreferenceScreen.children;
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return rows.get(position).enabled;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new row view on every call and ignores convertView, whereas the
                // library's RecyclerView reuses row holders.
                return rows.get(position).view(parent.getContext());
            }
        };
        mPreferenceManager.onChange = adapter::notifyDataSetChanged;
        list.setAdapter(adapter);
    }
}
