package consent;

/** Stand-in for UMP's ConsentInfoUpdateFailureListener (the app's listener overrides nothing). */
public interface UpdateFailureListener {
}
