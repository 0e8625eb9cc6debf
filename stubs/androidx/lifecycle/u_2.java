package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.lifecycle's ProcessLifecycleOwner (an AAR), under its recovered name: {@code o} is the
 * process owner and {@code l} its registry. It counts started activities: the first start calls the observers'
 * {@code f} (onStart), the last stop calls {@code g} (onStop).
 */
public class u_2 implements k_2, Application.ActivityLifecycleCallbacks {
    public static final u_2 o = new u_2();
    public final Registry l = new Registry();
    private int started;

    /** Hooks the owner to a new process's application, as the library's initializer does. */
    public static void init(Application application) {
        o.started = 0;
        application.registerActivityLifecycleCallbacks(o);
    }

    public final class Registry {
        private final List<b_2> observers = new ArrayList<>();

        public void a(b_2 observer) {
            observers.add(observer);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (b_2 observer : l.observers) observer.f(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (b_2 observer : l.observers) observer.g(this);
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
