package adcallback;

/** Stand-in for the ads SDK's full-screen content callback: called when an ad is closed. */
public interface AdCloseCallback {
    void onAdClosed();
}
