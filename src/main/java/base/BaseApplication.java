package base;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The application base: it starts the process-lifecycle dispatch, so that observers hear when the app comes to the
 * foreground and goes to the background.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.init(this);
    }
}
