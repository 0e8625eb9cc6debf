package androidx.lifecycle;

/** Stand-in for androidx.lifecycle's LifecycleOwner (an AAR, not served as a jar). */
public interface LifecycleOwner {
}
