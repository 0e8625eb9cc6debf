package androidx.lifecycle;

/** Stand-in for androidx.lifecycle's DefaultLifecycleObserver (an AAR, not served as a jar). */
public interface DefaultLifecycleObserver {
    void onCreate(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);
}
