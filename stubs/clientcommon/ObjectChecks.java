package clientcommon;

import java.util.Objects;

/** Stand-in for play-services-basement's Objects helper. */
public final class ObjectChecks {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
