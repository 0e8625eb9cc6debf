/*
 * Captures the GL view's current pixels and saves them as an image. From Android N on, PixelCopy
 * copies them into a bitmap the size of the view, and the result arrives on a new HandlerThread
 * that PixelCopySaveListener quits. Earlier versions save the renderer's own captured bitmap
 * directly.
 */
package app.drawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

public final class CaptureRunnable implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final Activity activity;

    public CaptureRunnable(ZFirePathGLSurfaceView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The thread gets a Looper when it has none, because the pre-N path saves and shows Toasts
        // on this thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ZFirePathGLSurfaceView view = this.view;
            Activity activity = this.activity;

            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            HandlerThread thread = new HandlerThread("PixelCopier");
            thread.start();
            PixelCopy.request(view, bitmap, new PixelCopySaveListener(view, activity, bitmap, thread), new Handler(thread.getLooper()));
        } else {
            ImageSaver.saveBitmap(this.activity, view.renderer.captureBitmap());
        }
    }
}
