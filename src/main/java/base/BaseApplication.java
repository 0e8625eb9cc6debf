package base;

import android.app.Application;

import androidx.lifecycle.u_2;

/**
 * The application base: it starts the process-lifecycle dispatch, so that observers hear when the app comes to the
 * foreground and goes to the background.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        u_2.init(this);
    }
}
