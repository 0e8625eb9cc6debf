package clientapi;

/** Stand-in for play-services-base's connection callbacks. */
public final class ClientConnection {
    /** Connection callbacks. */
    public interface Callbacks {
    }

    /** Connection failure listener. */
    public interface FailureListener {
    }
}
