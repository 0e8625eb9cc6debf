package app.gms;

import android.content.Context;
import android.os.Looper;

import clientapi.ClientApi;
import clientapi.ClientConnection;
import clientcommon.ClientSettings;
import signin.SignInApiClient;

/**
 * Builds SignInApiClient clients configured by ClientOptions.
 */
public final class ClientBuilder extends ClientApi.ClientFactory<SignInApiClient, ClientOptions> {
    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientSettings settings, ClientApi.Options options, ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failureListener) {
        // Options must be a ClientOptions; any other type throws ClassCastException.
        ClientOptions clientOptions = (ClientOptions) options;
        throw null;
    }
}
