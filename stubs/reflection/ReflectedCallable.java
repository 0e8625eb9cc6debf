package reflection;

/** Stand-in for Kotlin's KCallable. */
public interface ReflectedCallable {
}
