// Stands in for androidx.fragment's FragmentHostCallback: holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentHostCallback {

    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(Activity activity) {
        mFragmentManager = new FragmentManager(activity);
    }
}
