package holders;

/** Stand-in for a kotlinx.coroutines internal holder; it does nothing. */
public final class LazyHolder {
}
