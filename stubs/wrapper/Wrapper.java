package wrapper;

/** Stand-in for the ads SDK's object wrapper. */
public class Wrapper<T> {
    public Wrapper(T value) {
    }
}
