package adapters;

import futures.FutureBuilder;
import jobs.PendingValue;

/** Stand-in for the coroutine Deferred completion listener of androidx's ListenableFuture adapter; it does nothing. */
public class DeferredListener {
    public DeferredListener(FutureBuilder builder, PendingValue value) {
    }
}
