package consentcore;

import android.content.Context;

/** Stand-in for UMP's component injector: one consent information for the process. */
public final class ConsentInjector {
    private static final ConsentInjector INSTANCE = new ConsentInjector();
    private final ConsentInfo consentInfo = new ConsentInfo();

    public static ConsentInjector get(Context context) {
        return INSTANCE;
    }

    public ConsentInfo getConsentInfo() {
        return consentInfo;
    }
}
