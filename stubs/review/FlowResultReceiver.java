package review;

import android.os.Handler;
import android.os.ResultReceiver;

import tasks.CompletionSource;

/** Stand-in for Play Core's review-flow result receiver. */
public class FlowResultReceiver extends ResultReceiver {
    public FlowResultReceiver(Handler handler, CompletionSource source) {
        super(handler);
    }
}
