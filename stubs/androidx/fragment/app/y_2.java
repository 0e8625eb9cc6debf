// Stands in for androidx.fragment's FragmentManager (y_2), over the platform fragment manager of its activity.
package androidx.fragment.app;

import android.app.Activity;

public class y_2 {

    final Activity activity;

    public y_2(Activity activity) {
        this.activity = activity;
    }
}
