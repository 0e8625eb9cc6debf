// Stands in for AppCompat's AppCompatActivity: an Activity with the support action bar and the fragment host chain
// mFragments.mHost.mFragmentManager (controller, host, fragment manager).
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

public class AppCompatActivity extends Activity {

    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));

    /** Null when the window has no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
