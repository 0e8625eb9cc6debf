package review;

/** Stand-in for Play Core's ReviewManager. */
public interface ReviewLauncher {
}
