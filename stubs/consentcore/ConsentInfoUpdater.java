package consentcore;

import java.util.concurrent.Executor;

/** Stand-in for UMP's consent-information updater; its executor runs tasks at once. */
public class ConsentInfoUpdater {
    public final Executor executor = Runnable::run;
}
