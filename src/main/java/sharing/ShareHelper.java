/*
 * Builds a plain-text send intent carrying the app's store link and passes it to the system
 * chooser.
 */
package sharing;

import android.app.Activity;
import android.content.Intent;

import com.jallavo.glowkaleidoscope.R;

/** Shares a link to the app through the system chooser. */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void shareApp(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The link uses the running package name, so each build shares its own store page.
        send.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, appName));
    }
}
