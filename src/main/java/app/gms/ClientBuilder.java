package app.gms;

import android.content.Context;
import android.os.Looper;

import clientapi.ClientApi;
import clientapi.ClientConnection;
import clientcommon.ClientSettings;

/**
 * Builds SignInClient clients configured by NoOptions.
 */
public final class ClientBuilder extends ClientApi.ClientFactory<SignInClient, NoOptions> {
    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientSettings settings, ClientApi.Options options, ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failureListener) {
        // Options must be a NoOptions; any other type throws ClassCastException.
        NoOptions clientOptions = (NoOptions) options;
        throw null;
    }
}
