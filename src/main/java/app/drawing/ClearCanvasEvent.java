package app.drawing;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

/** Runs on the GL thread: empties the drawing (trails, redo list, queued steps). */
public final class ClearCanvasEvent implements Runnable {
    public final ZFirePathGLSurfaceView view;

    public ClearCanvasEvent(ZFirePathGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.reset();
    }
}
