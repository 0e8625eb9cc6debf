// Stands in for androidx.fragment's FragmentManager, over the platform fragment manager of its activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {

    final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }
}
