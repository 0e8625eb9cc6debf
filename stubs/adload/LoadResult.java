package adload;

import android.content.Context;

import aderror.LoadError;

/** Stand-in for the ads SDK's interstitial ad. No ad service is reached here: every load reports failure. */
public class LoadResult {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void load(Context context, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadError(ERROR_CODE_NO_FILL, "No ad service"));
    }
}
