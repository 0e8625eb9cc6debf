package tasks;

/** Stand-in for Play Core's Task as its listeners read it. */
public interface PendingTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
