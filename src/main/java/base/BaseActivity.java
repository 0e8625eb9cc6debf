package base;

import android.app.ActionBar;
import android.app.Activity;

/**
 * The screens' base activity: a plain Activity whose action bar is reached through {@link #getSupportBar()}.
 */
public class BaseActivity extends Activity {

    public SupportBar getSupportBar() {
        return new SupportBar(getActionBar());
    }

    /** The action bar as the screens use it. */
    public static class SupportBar {
        private final ActionBar actionBar;

        SupportBar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** Shows or hides the up arrow. */
        public void setHomeButtonShown(boolean shown) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(shown);
            }
        }
    }
}
