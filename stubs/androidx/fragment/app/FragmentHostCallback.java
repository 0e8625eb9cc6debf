// Stands in for androidx.fragment's FragmentHostCallback: holds the activity's fragment manager (field j).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentHostCallback {

    public final y_2 j;

    public FragmentHostCallback(Activity activity) {
        j = new y_2(activity);
    }
}
