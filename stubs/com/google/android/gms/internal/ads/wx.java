package com.google.android.gms.internal.ads;

import android.content.Context;

import adinternal.RequestData;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/** Stand-in for the ads SDK's obfuscated internal type wx (a QueryInfo request); it asks no ad service and never calls back. */
public class wx {
    public wx(Context context, AdFormat format, RequestData data, String adUnitId) {
    }

    public void a(QueryInfoGenerationCallback callback) {
    }
}
