/*
 * Receives a finished PixelCopy, saves the copied bitmap through ImageSaver and opens a chooser
 * titled Share Drawing with a send intent for the saved file. A failed copy shows its result code
 * instead. Either way the HandlerThread that delivered the callback quits after its pending
 * messages.
 */
package app.drawing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.widget.Toast;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

import java.io.File;

public final class PixelCopyShareListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ZFirePathGLSurfaceView view;
    public final Activity activity;
    public final Bitmap bitmap;
    public final HandlerThread thread;

    public PixelCopyShareListener(ZFirePathGLSurfaceView view, Activity activity, Bitmap bitmap, HandlerThread thread) {
        this.view = view;
        this.activity = activity;
        this.bitmap = bitmap;
        this.thread = thread;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            // saveBitmap returns the target file even when writing failed, so the chooser opens in
            // either case.
            File imageFile = ImageSaver.saveBitmap(activity, bitmap);
            Intent shareIntent = ImageSaver.createShareIntent(imageFile, view.getContext());
            activity.startActivity(Intent.createChooser(shareIntent, "Share Drawing"));
        } else {
            Toast.makeText(view.getContext(), "Failed to copyPixels: " + copyResult, Toast.LENGTH_LONG).show();
        }

        thread.quitSafely();
    }
}
