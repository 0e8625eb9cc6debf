/*
 * Chooses the ReflectionFactory used by the references here once, at class initialization. It uses
 * the full implementation loaded by name when that class exists and is compatible, and otherwise a
 * plain ReflectionFactory.
 */
package app.reflect;

import reflection.ReflectedClass;

public final class ReflectionHolder {
    public static final ReflectionFactory factory;
    public static final ReflectedClass[] EMPTY_ARRAY = new ReflectedClass[0];

    static {
        ReflectionFactory chosenFactory;
        ReflectionFactory loadedFactory = null;
        try {
            loadedFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        if (loadedFactory != null) {
            chosenFactory = loadedFactory;
        } else {
            chosenFactory = new ReflectionFactory();
        }
        factory = chosenFactory;
    }
}
