package solver;

/** Stand-in for ConstraintLayout's object Pool. */
public class Pool<T> {
}
