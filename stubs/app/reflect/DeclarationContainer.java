package app.reflect;

/** Stand-in for Kotlin's ClassBasedDeclarationContainer. */
public interface DeclarationContainer {
    Class<?> getJClass();
}
