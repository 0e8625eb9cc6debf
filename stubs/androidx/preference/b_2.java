// Stands in for androidx.preference's PreferenceFragmentCompat (b_2): a fragment that shows its manager's screen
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
public abstract class b_2 extends Fragment {

    /** The preference manager. */
    public e Z;
    /** A screen is set and waits to be shown. */
    public boolean b0;
    /** The list view exists. */
    public boolean c0;
    /** Message 1 shows the screen in the list. */
    public final Handler e0 = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bind();
        }
        return true;
    });
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z(savedInstanceState);
    }

    /** onCreate: makes the manager, then lets the subclass add its preferences. */
    public void z(Bundle savedInstanceState) {
        Z = new e(U());
        Z();
    }

    /** onCreatePreferences */
    public abstract void Z();

    /** requireContext */
    public Context U() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** getContext */
    public Context j() {
        return getContext();
    }

    /** getString */
    public String u(int resId) {
        return getString(resId);
    }

    /** findPreference */
    @SuppressWarnings("unchecked")
    public <T extends Preference> T e(CharSequence key) {
        return Z == null || Z.g == null ? null : (T) Z.g.find(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        list.setOnItemClickListener((parent, view, position, id) ->
                ((Preference) parent.getItemAtPosition(position)).click());
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (b0) {
            bind();
        }
        c0 = true;
    }

    private void bind() {
        if (list == null || Z.g == null) {
            return;
        }
        List<Preference> rows = Z.g.children;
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
                return rows.get(position).view(parent.getContext());
            }
        };
        Z.onChange = adapter::notifyDataSetChanged;
        list.setAdapter(adapter);
    }
}
