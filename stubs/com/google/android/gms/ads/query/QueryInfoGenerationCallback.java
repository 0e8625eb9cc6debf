package com.google.android.gms.ads.query;

/** Stand-in for the ads SDK's QueryInfoGenerationCallback; never called. */
public abstract class QueryInfoGenerationCallback {
}
