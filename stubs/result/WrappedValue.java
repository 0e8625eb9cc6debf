package result;

/** Stand-in for kotlinx.coroutines' CompletedExceptionally. */
public class WrappedValue {
    public Throwable value;
}
