package com.google.android.gms.common.api;

/** Stand-in for play-services-base's GoogleApiClient: only its connection callbacks are named. */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
