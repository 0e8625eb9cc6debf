package solver;

/** Helpers for enums kept as ints: constants are 1..n, ordinals 0..n-1. */
public final class IntArrayHelper {

    private IntArrayHelper() {
    }

    /** The constants 1..n. */
    public static int[] range(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal of constant v. */
    public static int ordinal(int v) {
        return v - 1;
    }
}
