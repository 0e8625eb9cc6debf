package s3;

import android.app.Activity;
import android.content.Context;

import adload.AdLoadCallback;
import aderror.LoadError;
import b3.m_2;

/** Stand-in for the ads SDK's rewarded ad. No ad service is reached here: every load reports failure. */
public abstract class b_2 {
    public static void load(Context context, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadError(3, "No ad service"));
    }

    /** Shows the ad; the listener hears of an earned reward. */
    public abstract void d(Activity activity, m_2 listener);
}
