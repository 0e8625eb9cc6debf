package app.reflect;

/**
 * Container for a plain Java class when full Kotlin reflection is absent. It rejects a null class,
 * compares and hashes by that class, and says in toString that reflection is unavailable.
 */
public final class ClassReference implements DeclarationContainer {
    public final Class<?> jClass;

    public ClassReference(Class<?> cls) {
        NullChecksKt.throwIfNullParameter(cls, "jClass");
        this.jClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        // An object of any other type is unequal, even one wrapping the same class.
        return (obj instanceof ClassReference) && NullChecksKt.areEqual(this.jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.jClass.toString());
        sb.append(" (Kotlin reflection is not available)");
        return sb.toString();
    }

    @Override
    public final Class<?> getJClass() {
        return this.jClass;
    }
}
