package adapters;

/** Stand-in for the coroutine Deferred type used as a future tag. */
public final class DeferredType {
}
