package consent;

/** Stand-in for UMP's ConsentRequestParameters. */
public class RequestParameters {
    public RequestParameters(Builder builder) {
    }

    /** Its builder. */
    public static class Builder {
        public boolean underAgeOfConsent;
        public DebugSettings debugSettings;
    }
}
