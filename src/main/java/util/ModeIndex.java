package util;

/** The editor's unlockable modes (MainActivity.mode 1..5) as time-trial indexes 0..4. */
public final class ModeIndex {
    public static int of(int mode) {
        return mode - 1;
    }
}
