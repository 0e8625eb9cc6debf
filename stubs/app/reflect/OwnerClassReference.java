package app.reflect;

/** Stand-in for Kotlin's PackageReference: the owner class. */
public class OwnerClassReference implements DeclarationContainer {
    private final Class<?> jClass;

    public OwnerClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }
}
