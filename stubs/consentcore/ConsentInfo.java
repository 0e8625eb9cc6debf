package consentcore;

/** Stand-in for UMP's ConsentInformation: its lock, request flag and updater. */
public class ConsentInfo {
    public final Object lock = new Object();
    public boolean updateRequested;
    public final ConsentInfoUpdater updater = new ConsentInfoUpdater();
}
