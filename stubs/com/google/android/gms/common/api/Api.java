package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

/** Stand-in for play-services-base's Api: its options, client and client builder. */
public final class Api {

    /** Api options. */
    public interface ApiOptions {
    }

    /** An Api client. */
    public interface Client {
    }

    /** Builds an Api client. */
    public abstract static class AbstractClientBuilder<T extends Client, O extends ApiOptions> {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, ApiOptions options,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener);
    }
}
