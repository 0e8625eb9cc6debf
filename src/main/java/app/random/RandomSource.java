package app.random;

import java.util.Random;

/**
 * A source of random numbers backed by a {@link Random} that subclasses supply.
 */
public abstract class RandomSource {
    public abstract Random getRandom();
}
