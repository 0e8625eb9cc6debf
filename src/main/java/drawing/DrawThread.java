package drawing;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Draws the view onto the surface repeatedly while running is true. The flag is checked once per
 * frame.
 */
public final class DrawThread extends Thread {
    public final SurfaceHolder holder;
    public final DrawView view;
    public volatile boolean running = false;
    public long lastFrameTime;

    public DrawThread(final DrawView view, final SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
        lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        while (running) {
            final long now = System.currentTimeMillis();
            // lastFrameTime advances only after more than 30 ms have passed. The loop itself never
            // waits between frames.
            if (now - lastFrameTime > 30) {
                lastFrameTime = now;
            }

            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas(null);
                if (canvas != null) {
                    // Drawing holds the holder's monitor.
                    synchronized (holder) {
                        view.onDraw(canvas);
                    }
                }
                if (canvas != null) {
                    // Cleared first, so a failed post is not unlocked a second time below.
                    final Canvas locked = canvas;
                    canvas = null;
                    holder.unlockCanvasAndPost(locked);
                }
            } catch (Throwable e) {
                Log.e("DrawThread", "frame failed", e);
                // A canvas whose drawing failed is still posted, so a failed frame does not leave
                // the surface locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
