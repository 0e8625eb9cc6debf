package functions;

/** Stand-in for Kotlin's Function0. */
public interface Function0 {
    Object invoke();
}
