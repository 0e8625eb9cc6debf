package tags;

/** Stand-in for kotlinx.coroutines' internal Symbol. */
public final class StateTag {
    public StateTag(int kind, String name) {
    }
}
