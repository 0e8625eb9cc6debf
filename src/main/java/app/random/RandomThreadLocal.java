package app.random;

import java.util.Random;

/**
 * One {@link Random} per thread, made on the thread's first read.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
