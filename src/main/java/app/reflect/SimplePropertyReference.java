/*
 * Property reference whose invoke returns the simple class name of its receiver and which serves
 * as its own reflected form.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;
import naming.ClassNameProperties;
import reflection.ReflectedCallable;

public class SimplePropertyReference extends PropertyReferenceBase implements Function0 {
    @Override
    public final Object invoke() {
        return ((ClassNameProperties.SimpleName) this).receiver.getClass().getSimpleName();
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionHolder.factory.getClass();
        // Returning this makes toString print "property classSimpleName (Kotlin reflection is not
        // available)".
        return this;
    }

    public SimplePropertyReference(Object receiver) {
        super(receiver);
    }
}
