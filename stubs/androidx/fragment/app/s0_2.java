package androidx.fragment.app;

/** Stand-in for a string helper merged in from a library (recovered name s0_2): {@link #b} joins two strings. */
public final class s0_2 {

    private s0_2() {
    }

    public static String b(String first, String second) {
        return first + second;
    }
}
