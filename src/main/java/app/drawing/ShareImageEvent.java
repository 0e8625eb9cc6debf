/*
 * Takes a snapshot of the GL drawing view and hands it on for sharing. From Android N on,
 * PixelCopy fills a view-sized bitmap and delivers its result on a new handler thread to a
 * listener that gets the view, activity, bitmap and thread. Older versions read the renderer's
 * bitmap directly, save it to a file and open a chooser from here.
 */
package app.drawing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

import java.io.File;

/** The share twin of {@link CaptureRunnable}: saves the drawing, then offers it through a chooser. */
public final class ShareImageEvent implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final Activity activity;

    public ShareImageEvent(ZFirePathGLSurfaceView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a looper, so it runs only when the
        // current thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // PixelCopy posts its result through the Handler given to it, so this thread's looper
            // carries the callback; the listener is handed the thread as well.
            HandlerThread thread = new HandlerThread("PixelCopier");
            thread.start();
            PixelCopy.request(view, bitmap, new PixelCopyShareListener(view, activity, bitmap, thread), new Handler(thread.getLooper()));
        } else {
            File file = ImageSaver.saveBitmap(activity, view.renderer.captureBitmap());
            activity.startActivity(Intent.createChooser(ImageSaver.createShareIntent(file, view.getContext()), "Share Drawing"));
        }
    }
}
