package jobs;

/** Stand-in for kotlinx.coroutines' JobSupport Empty state. */
public final class BooleanState {
    public BooleanState(boolean active) {
    }
}
