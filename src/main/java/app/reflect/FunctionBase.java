/*
 * Base for function objects whose parameter count is fixed at construction; toString delegates to
 * ReflectionFactory.renderLambdaToString and throws NullPointerException if that returns null.
 */
package app.reflect;

import java.io.Serializable;

public abstract class FunctionBase<R> implements FunctionWithArity<R>, Serializable {
    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        ReflectionHolder.factory.getClass();
        String str = ReflectionFactory.renderLambdaToString(this);
        NullChecksKt.throwIfNullParam(str, "renderLambdaToString(this)");
        return str;
    }

    public FunctionBase(int i) {
        this.arity = i;
    }
}
