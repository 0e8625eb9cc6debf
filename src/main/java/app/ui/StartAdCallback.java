/*
 * Ad listener whose onAdClosed does nothing; every other callback keeps the AdListener default.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;

public final class StartAdCallback extends AdListener {
    @Override
    public void onAdClosed() {
    }
}
