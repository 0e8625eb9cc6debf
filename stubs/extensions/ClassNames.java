package extensions;

/** Stand-in for the Kotlin file class that declares the classSimpleName property. */
public final class ClassNames {
}
