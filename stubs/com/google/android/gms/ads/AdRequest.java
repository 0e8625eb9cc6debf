package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdRequest, built from its {@link Builder}. */
public class AdRequest {
    public adinternal.RequestData requestData;

    public AdRequest(Builder builder) {
    }

    /** The request builder. */
    public static class Builder {
    }
}
