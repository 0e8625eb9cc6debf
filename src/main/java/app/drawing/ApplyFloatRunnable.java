/*
 * Writes one float into the renderer's emitAngle when run; ApplyParamsRunnable reads that field as
 * degrees when it aims particle velocities.
 */
package app.drawing;

import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

public final class ApplyFloatRunnable implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final float value;

    public ApplyFloatRunnable(ZFirePathGLSurfaceView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        view.renderer.emitAngle = value;
    }
}
