package app.reflect;

/** Stand-in for Kotlin's ReflectionFactory (no Kotlin reflection here). */
public class ReflectionFactory {
    public static String renderLambdaToString(FunctionBase lambda) {
        return lambda.getClass().getName();
    }
}
