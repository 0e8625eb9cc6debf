package review;

import android.os.Handler;

/** Stand-in for Play Core's ReviewManager implementation: its handler only. */
public class ReviewLauncherImpl implements ReviewLauncher {
    public Handler handler;
}
