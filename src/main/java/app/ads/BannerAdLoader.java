/*
 * Starts a banner query-info request either deferred or inline. When both vl.j and the mk.q9
 * setting read true, a BannerAdLoadTask is handed to f30.b; otherwise the same wx call runs
 * directly on the caller.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.internal.ads.f30;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.wx;

import settings.SettingsHolder;

import adquery.AdClient;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class BannerAdLoader {
    public final AdClient client;

    public static void load(Context context, AdRequest adRequest, QueryInfoGenerationCallback callback) {
        AdFormat adSize = AdFormat.BANNER;
        mk.a(context);
        if (((Boolean) vl.j.d()).booleanValue() && ((Boolean) SettingsHolder.instance.flagValues.a(mk.q9)).booleanValue()) {
            f30.b.execute(new BannerAdLoadTask(context, adRequest, callback));
            return;
        }
        // Unlike the deferred path, this one reads adRequest.requestData directly, so adRequest
        // must not be null here.
        new wx(context, adSize, adRequest.requestData, null).a(callback);
    }

    public BannerAdLoader(AdClient client) {
        this.client = client;
    }
}
