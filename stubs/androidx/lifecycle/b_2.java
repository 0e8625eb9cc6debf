package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle's DefaultLifecycleObserver, under its recovered name:
 * a = onCreate, b = onResume, c = onPause, e = onDestroy, f = onStart, g = onStop.
 */
public interface b_2 {
    void a(k_2 owner);

    void b(k_2 owner);

    void c(k_2 owner);

    void e(k_2 owner);

    void f(k_2 owner);

    void g(k_2 owner);
}
