/*
 * Api client contract adding release and a setter for SignInCallbacks.
 */
package app.gms;

import com.google.android.gms.common.api.Api;
import signin.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void release();

    void setCallback(SignInCallbacks cb);
}
