/*
 * Sends each popup menu choice to the matching helper, passing the activity it was built with: the
 * store page, the rating prompt or the app share.
 */
package app.drawing;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.liveglowdrawing.LiveMainActivity;

import app.shapes.AdHelper;
import rating.RateAppHelper;
import sharing.ShareHelper;

/** The live glow screen's options menu: more apps, rate the app, share the app. */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final LiveMainActivity activity;

    public MenuItemClickListener(LiveMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.itemMoreApp) {
            AdHelper.openPlayStore(activity);
        } else if (item.getItemId() == R.id.itemRateApp) {
            RateAppHelper.show(activity);
        } else if (item.getItemId() == R.id.itemShareApp) {
            ShareHelper.shareApp(activity);
        } else {
            // An unknown item id returns false, which tells the PopupMenu the click was not
            // handled here; the three known ids return true.
            return false;
        }
        return true;
    }
}
