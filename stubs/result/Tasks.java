package result;

/** Stand-in for Kotlin's Result factory; it does nothing. */
public final class Tasks {
    public static Object failure(Throwable exception) {
        return null;
    }
}
