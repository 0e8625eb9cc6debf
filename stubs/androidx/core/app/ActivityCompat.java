package androidx.core.app;

import android.app.Activity;

/** Stand-in for androidx.core's ActivityCompat.requestPermissions. */
public final class ActivityCompat {

    private ActivityCompat() {
    }

    /**
     * Calls the platform method on every API level, with none of the library's fallback for
     * versions before API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
