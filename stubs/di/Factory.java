package di;

/** Stand-in for Dagger's Factory. */
public interface Factory {
    Object get();
}
