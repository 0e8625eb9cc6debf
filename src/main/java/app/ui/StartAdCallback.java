package app.ui;

import adcallback.AdCloseCallback;

import com.jallavo.glowkaleidoscope.StartActivity;

/**
 * Close callback for the start-screen ad; closing takes no further action.
 */
public final class StartAdCallback implements AdCloseCallback {
    @Override
    public void onAdClosed() {
        int status = StartActivity.permissionGranted;
    }
}
