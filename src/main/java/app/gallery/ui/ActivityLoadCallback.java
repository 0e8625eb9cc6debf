package app.gallery.ui;

import aderror.LoadError;
import adload.AdLoadCallback;
import adload.LoadResult;

import com.jallavo.gallery.Gallery2Activity;

/**
 * Keeps a successful load result in activity.store. An error sets store to null, so readers must
 * check for null.
 */
public final class ActivityLoadCallback extends AdLoadCallback {
    public final Gallery2Activity activity;

    public ActivityLoadCallback(Gallery2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object o) {
        LoadResult loadResult = (LoadResult) o;
        activity.store = loadResult;
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        activity.store = null;
    }
}
