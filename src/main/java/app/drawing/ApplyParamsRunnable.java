/*
 * Maps one value to the renderer's brush scale and its particle speed and jitter fields by fixed
 * linear formulas. In direction mode 3 it then rerolls every particle velocity along emitAngle. It
 * also sets every sprite in the active and past trails to the new brush scale, so existing strokes
 * resize at once.
 */
package app.drawing;

import com.jallavo.liveglowdrawing.LiveGlowRenderer;
import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

public final class ApplyParamsRunnable implements Runnable {
    public final ZFirePathGLSurfaceView view;
    public final float value;

    public ApplyParamsRunnable(ZFirePathGLSurfaceView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        // At value 30 this gives brushScale 20/480 ≈ 0.042, sideJitter 0.0008, baseSpeed 0.0002,
        // speedJitter 0.002, speedBase 0.3 and speedRange 2. At value 10 brushScale is 0, and
        // above 50 sideJitter turns negative.
        view.renderer.brushScale = (value - 10.0F) / 480.0F;
        view.renderer.sideJitter = 0.002F - value / 25000.0F;
        view.renderer.baseSpeed = 0.0002F + (value - 30.0F) / 110000.0F;
        view.renderer.speedJitter = 0.002F + (value - 30.0F) / 12000.0F;
        view.renderer.speedBase = 0.3F + (value - 30.0F) / 60.0F;
        view.renderer.speedRange = 2.0F + (value - 30.0F) / 40.0F;
        if (3 == view.renderer.directionMode) {
            for (int i = 0; i < view.renderer.maxParticles; ++i) {
                // Velocities are stored as interleaved x, y pairs, so the array needs at least 2 *
                // maxParticles entries.
                int i2 = i * 2;
                float side = view.renderer.sideJitter * ((float) Math.random() - 0.5F);
                float bs = view.renderer.baseSpeed + (float) Math.random() * view.renderer.speedJitter;
                double ang = (double) (0.017453292F * view.renderer.emitAngle);
                float ca = (float) Math.cos(ang);
                float sa = (float) Math.sin(ang);
                // The forward speed bs and the sideways jitter side are rotated by the emit angle,
                // which is converted from degrees to radians above.
                view.renderer.particleVelocities[i2] = bs * ca - side * sa;
                view.renderer.particleVelocities[i2 + 1] = bs * sa + side * ca;
            }

            for (int i = 0; i < view.renderer.activeTrails.size(); ++i) {
                LiveGlowRenderer.Trail trail = view.renderer.activeTrails.get(i);
                float spriteScale = view.renderer.brushScale;

                for (int si = 0; si < trail.sprites.size(); ++si) {
                    trail.sprites.get(si).scale = spriteScale;
                }
            }

            for (int i = 0; i < view.renderer.pastTrails.size(); ++i) {
                LiveGlowRenderer.Trail trail = view.renderer.pastTrails.get(i);
                float spriteScale = view.renderer.brushScale;

                for (int si = 0; si < trail.sprites.size(); ++si) {
                    trail.sprites.get(si).scale = spriteScale;
                }
            }
        }

    }
}
