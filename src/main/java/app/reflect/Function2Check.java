/*
 * Checks that a function object really has two parameters before it is used as a Function2; null
 * passes unchecked.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Function2Check {
    public static void checkFunctionCast(Function2 function) {
        if (function != null) {
            // Arity comes from getArity when available, otherwise 0 for Function0, 1 for
            // Function1, and 2 for anything else; for example, a bare Function1 gives 1 and
            // throws.
            if (!((function instanceof FunctionWithArity ? ((FunctionWithArity) function).getArity() : function instanceof Function0 ? 0 : function instanceof Function1 ? 1 : 2) == 2)) {
                String str = function.getClass().getName() + " cannot be cast to kotlin.jvm.functions.Function2";
                ClassCastException classCastException = new ClassCastException(str);
                NullChecksKt.sanitizeStackTrace(Function2Check.class.getName(), classCastException);
                throw classCastException;
            }
        }
    }
}
