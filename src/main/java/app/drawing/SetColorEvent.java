package app.drawing;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

/** Runs on the GL thread: the brush colour; the next sprites take this fixed colour (paint mode 4). */
public final class SetColorEvent implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final int color;

    public SetColorEvent(ZFirePathGLSurfaceView view, int color) {
        this.view = view;
        this.color = color;
    }

    @Override
    public void run() {
        view.renderer.baseColor = color;
        view.renderer.paintMode = 4;
    }
}
