/*
 * Wraps one banner query-info request as a Runnable: the constructor captures the context, request
 * and callback, fixes the format to BANNER and leaves the ad unit id null, and run later builds a
 * wx from them and calls a(callback).
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.internal.ads.wx;

import adinternal.RequestData;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class BannerAdLoadTask implements Runnable {
    public final Context context;
    public final AdFormat adSize;
    public final AdRequest request;
    public final String adUnitId;
    public final QueryInfoGenerationCallback callback;

    public BannerAdLoadTask(Context context, AdRequest request, QueryInfoGenerationCallback callback) {
        AdFormat adSize = AdFormat.BANNER;
        this.context = context;
        this.adSize = adSize;
        this.request = request;
        this.adUnitId = null;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdRequest request = this.request;
        // A null request is tolerated here and passes null request data on.
        RequestData requestData = request == null ? null : request.requestData;
        new wx(context, adSize, requestData, adUnitId).a(callback);
    }
}
