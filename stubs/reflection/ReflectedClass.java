package reflection;

/** Stand-in for Kotlin's KClass. */
public interface ReflectedClass {
}
