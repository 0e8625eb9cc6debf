package androidx.activity;

/** Stand-in for a string helper merged in from a library (recovered name l_2): {@link #e} joins three strings. */
public final class l_2 {

    private l_2() {
    }

    public static String e(String first, String second, String third) {
        return first + second + third;
    }
}
