package app.gms;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds SignInClient clients configured by NoOptions.
 */
public final class ClientBuilder extends Api.AbstractClientBuilder<SignInClient, NoOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        // Options must be a NoOptions; any other type throws ClassCastException.
        NoOptions clientOptions = (NoOptions) options;
        throw null;
    }
}
