// Stands in for AppCompat's AppCompatActivity (f.h_2): an Activity with the support action bar (C()) and the
// fragment host chain y.a.j (controller, host, fragment manager).
package f;

import android.app.ActionBar;
import android.app.Activity;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

public class h_2 extends Activity {

    public final FragmentController y = new FragmentController(new FragmentHostCallback(this));

    /** getSupportActionBar: null when the window has no action bar. */
    public SupportActionBar C() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new SupportActionBar(bar);
    }

    /** The support ActionBar, over the platform one. */
    public static class SupportActionBar {
        private final ActionBar bar;

        SupportActionBar(ActionBar bar) {
            this.bar = bar;
        }

        /** setDisplayHomeAsUpEnabled */
        public void a(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
