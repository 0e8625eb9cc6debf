package app.gms;

import clientapi.ClientApi;
import signin.SignInCallbacks;

/**
 * Client contract that adds release and sign-in callback registration.
 */
public interface SignInClient extends ClientApi.Client {
    void release();

    void setCallback(SignInCallbacks cb);
}
