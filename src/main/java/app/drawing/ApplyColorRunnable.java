/*
 * Carries one color to the surface's renderer as its background color when run; ColorPickListener
 * queues it through queueEvent on that view.
 */
package app.drawing;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

public final class ApplyColorRunnable implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final int color;

    public ApplyColorRunnable(ZFirePathGLSurfaceView view, int color) {
        this.view = view;
        this.color = color;
    }

    @Override
    public final void run() {
        view.renderer.setBackgroundColor(color, true);
    }
}
