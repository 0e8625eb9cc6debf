package functions;

/** Stand-in for Kotlin's Function1. */
public interface Function1 {
}
