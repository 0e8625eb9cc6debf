package functions;

/** Stand-in for Kotlin's Function2. */
public interface Function2 {
}
