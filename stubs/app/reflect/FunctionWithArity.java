package app.reflect;

/** Stand-in for Kotlin's FunctionBase: a function with its arity. */
public interface FunctionWithArity<R> {
    int getArity();
}
