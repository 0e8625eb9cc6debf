// Stands in for androidx.fragment's BackStackRecord: a fragment transaction on the platform fragment manager.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

@SuppressWarnings("deprecation")
public class BackStackRecord {

    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.activity.getFragmentManager().beginTransaction();
    }

    /** The app only replaces (op 2) the container's fragment. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.replace(containerViewId, fragment, tag);
    }

    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
