package inject;

/** Stand-in for javax.inject's Provider. */
public interface Provider {
    Object get();
}
