package signin;

/** Stand-in for the sign-in client's callbacks. */
public interface SignInCallbacks {
}
