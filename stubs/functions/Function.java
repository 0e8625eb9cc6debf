package functions;

/** Stand-in for a library one-argument function. */
public interface Function {
    Object apply(Object value);
}
