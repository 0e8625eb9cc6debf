package consent;

/** Stand-in for UMP's ConsentInfoUpdateSuccessListener (the app's listener overrides nothing). */
public interface UpdateSuccessListener {
}
