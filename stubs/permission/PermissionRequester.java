package permission;

import android.app.Activity;

/** Stand-in for androidx.core's ActivityCompat.requestPermissions. */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
