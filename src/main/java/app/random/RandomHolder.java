/*
 * Hands out the Random held by randomStorage for the current caller, passing it through a null
 * check before returning it.
 */
package app.random;

import java.util.Random;

import app.reflect.NullChecksKt;

public final class RandomHolder extends RandomSource {
    public final RandomThreadLocal randomStorage = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        Random random = randomStorage.get();

        NullChecksKt.throwIfNullParam(random, "implStorage.get()");

        return random;
    }
}
