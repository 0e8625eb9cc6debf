package futures;

/** Stand-in for concurrent-futures' SafeFuture; it does nothing. */
public class FutureHolder {
    public FutureState state = new FutureState();

    public FutureHolder(FutureBuilder builder) {
    }
}
