/*
 * Writes one integer into the renderer's maxRepeats when run, with no check, so any range rule
 * must be kept by the caller.
 */
package app.drawing;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

public final class ApplyIntRunnable implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final int value;

    public ApplyIntRunnable(ZFirePathGLSurfaceView view, int value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        view.renderer.maxRepeats = value;
    }
}
