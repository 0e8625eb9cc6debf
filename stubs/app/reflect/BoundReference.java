package app.reflect;

/** Stand-in for Kotlin's bound function reference base: it keeps the receiver. */
public class BoundReference {
    public final Object receiver;

    public BoundReference(Object receiver) {
        this.receiver = receiver;
    }
}
