/*
 * Common state for callable references: the bound receiver, owning class, name, JVM signature and
 * whether the owner is top-level. Subclasses supply computeReflected, and getKotlinOwner turns the
 * owner class into a container object.
 */
package app.reflect;

import java.io.Serializable;

import reflection.ReflectedCallable;

public abstract class CallableReferenceBase implements ReflectedCallable, Serializable {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean topLevel;
    /**
     * Lazily filled cache; being transient, it is not serialized.
     */
    public transient ReflectedCallable reflected;

    public abstract ReflectedCallable computeReflected();

    public final DeclarationContainer getKotlinOwner() {
        Class owner = this.owner;
        if (owner == null) {
            return null;
        }
        if (topLevel) {
            // Reading factory makes sure ReflectionHolder's static initializer has run; the value
            // itself is not used.
            ReflectionHolder.factory.getClass();
            return new ClassReference(owner);
        }
        ReflectionHolder.factory.getClass();
        return new OwnerClassReference(owner);
    }

    public static final class NoReceiver implements Serializable {
        public static final NoReceiver NO_RECEIVER = new NoReceiver();
    }

    public CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }
}
