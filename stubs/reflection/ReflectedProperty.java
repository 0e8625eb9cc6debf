package reflection;

/** Stand-in for Kotlin's KProperty. */
public interface ReflectedProperty extends ReflectedCallable {
}
