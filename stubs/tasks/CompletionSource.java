package tasks;

/** Stand-in for Play Core's TaskCompletionSource. */
public class CompletionSource<T> {
    public final TaskImpl<T> task = new TaskImpl<>();
}
