package adsinternal;

import android.os.Looper;

/** Stand-in for the ads SDK's component singleton (its looper provider gives the main looper). */
public final class AdsComponents {
    public static final AdsComponents instance = new AdsComponents();
    public final LooperProvider looperProvider = new LooperProvider();

    /** Gives the looper for SDK callbacks. */
    public static final class LooperProvider {
        public Looper getLooper() {
            return Looper.getMainLooper();
        }
    }
}
