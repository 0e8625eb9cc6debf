// Stands in for androidx.fragment's BackStackRecord (a_2): a fragment transaction on the platform fragment manager.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

@SuppressWarnings("deprecation")
public class a_2 {

    private final FragmentTransaction transaction;

    public a_2(y_2 manager) {
        transaction = manager.activity.getFragmentManager().beginTransaction();
    }

    /** doAddOp: the app only replaces (op 2) the container's fragment. */
    public void e(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.replace(containerViewId, fragment, tag);
    }

    /** commitInternal */
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
