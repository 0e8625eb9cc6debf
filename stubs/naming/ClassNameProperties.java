package naming;

import app.reflect.SimplePropertyReference;

/** Stand-in for the Kotlin property reference to classSimpleName. */
public final class ClassNameProperties {
    /** The bound reference. */
    public static class SimpleName extends SimplePropertyReference {
        public SimpleName(Object receiver) {
            super(receiver);
        }
    }
}
