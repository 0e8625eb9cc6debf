package jobs;

import adapters.DeferredListener;

/** Stand-in for kotlinx.coroutines' Deferred. */
public interface PendingValue {
    void subscribe(DeferredListener listener);
}
