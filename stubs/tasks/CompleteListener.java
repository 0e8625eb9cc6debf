package tasks;

/** Stand-in for Play Core's OnCompleteListener. */
public interface CompleteListener {
    void onComplete(PendingTask task);
}
