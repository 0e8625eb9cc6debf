package callbacks;

/** Stand-in for a library callback holder; only its nested Action is named. */
public interface ConsumerSource {
    /** A no-argument action. */
    interface Action {
        void run();
    }
}
