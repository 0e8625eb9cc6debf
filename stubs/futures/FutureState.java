package futures;

/** Stand-in for concurrent-futures' AbstractResolvableFuture; it does nothing. */
public class FutureState {
    public static final Updater UPDATER = new Updater();

    public static void complete(FutureState state) {
    }

    /** The value updater; it sets nothing. */
    public static final class Updater {
        public boolean compareAndSet(FutureState state, Object expected, Object update) {
            return false;
        }
    }

    /** A failed result. */
    public static final class Failure {
        public Failure(Throwable exception) {
        }
    }
}
