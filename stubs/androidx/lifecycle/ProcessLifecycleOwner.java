package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for androidx.lifecycle's ProcessLifecycleOwner (an AAR). It counts started activities: the first start
 * calls the observers' onStart, the last stop calls their onStop.
 */
public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
    private final Lifecycle lifecycle = new Lifecycle();
    private int started;

    public static ProcessLifecycleOwner get() {
        return owner;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Hooks the owner to a new process's application, as the library's initializer does. */
    public static void init(Application application) {
        owner.started = 0;
        application.registerActivityLifecycleCallbacks(owner);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (DefaultLifecycleObserver observer : lifecycle.observers) observer.onStart(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (DefaultLifecycleObserver observer : lifecycle.observers) observer.onStop(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
