package clientapi;

import android.content.Context;
import android.os.Looper;

import clientcommon.ClientSettings;

/** Stand-in for play-services-base's Api: its options, client and client builder. */
public final class ClientApi {
    /** Api options. */
    public interface Options {
    }

    /** An Api client. */
    public interface Client {
    }

    /** Builds an Api client. */
    public abstract static class ClientFactory<T extends Client, O extends Options> {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Options options,
                ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failureListener);
    }
}
