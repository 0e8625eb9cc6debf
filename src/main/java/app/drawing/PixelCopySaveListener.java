/*
 * Receives the result of the PixelCopy started by CaptureRunnable. A successful copy is saved
 * through ImageSaver, which also recycles the bitmap; any other result code is shown in a long
 * Toast. In both cases the HandlerThread that delivered the callback quits after its pending
 * messages.
 */
package app.drawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.widget.Toast;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

public final class PixelCopySaveListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ZFirePathGLSurfaceView view;
    public final Activity activity;
    public final Bitmap bitmap;
    public final HandlerThread thread;

    public PixelCopySaveListener(ZFirePathGLSurfaceView view, Activity activity, Bitmap bitmap, HandlerThread thread) {
        this.view = view;
        this.activity = activity;
        this.bitmap = bitmap;
        this.thread = thread;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            ImageSaver.saveBitmap(activity, bitmap);
        } else {
            Toast.makeText(view.getContext(), "Failed to copyPixels: " + copyResult, Toast.LENGTH_LONG).show();
        }

        thread.quitSafely();
    }
}
