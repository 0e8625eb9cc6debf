package futures;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer; it does nothing. */
public class FutureBuilder {
    public Object holder;
    public Object tag;
}
