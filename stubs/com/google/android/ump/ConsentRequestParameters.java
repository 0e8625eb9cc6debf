package com.google.android.ump;

/** Stand-in for UMP's ConsentRequestParameters. */
public class ConsentRequestParameters {
    /**
     * The builder's fields are dropped here.
     */
    public ConsentRequestParameters(Builder builder) {
    }

    /** Its builder. */
    public static class Builder {
        public boolean underAgeOfConsent;
        public ConsentDebugSettings debugSettings;
    }
}
