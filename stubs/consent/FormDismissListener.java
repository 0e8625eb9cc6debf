package consent;

/** Stand-in for UMP's OnConsentFormDismissedListener. */
public interface FormDismissListener {
    void onFormDismissed(ConsentError error);
}
