package androidx.lifecycle;

/** Stand-in for androidx.lifecycle's LifecycleOwner (an AAR, not served as a jar), under its recovered name. */
public interface k_2 {
}
