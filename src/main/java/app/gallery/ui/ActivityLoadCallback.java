package app.gallery.ui;

import b3.j_2;
import l3.a_2;
import l3.b_2;

import com.jallavo.gallery.Gallery2Activity;

/**
 * Keeps a successful load result in activity.store. An error sets store to null, so readers must
 * check for null.
 */
public final class ActivityLoadCallback extends b_2 {
    public final Gallery2Activity activity;

    public ActivityLoadCallback(Gallery2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void l(Object o) {
        a_2 loadResult = (a_2) o;
        activity.store = loadResult;
    }

    @Override
    public void j(j_2 error) {
        activity.store = null;
    }
}
