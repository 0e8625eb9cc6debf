/*
 * Fifty particles chase each new touch point, and each one draws a line from where it was to where
 * it moves. onTouchDown collapses all particles onto the touch point. drawSegment then updates
 * each particle's velocity toward the target, moves the particle and draws its step.
 */
package app.brush;

import android.graphics.Canvas;
import app.shapes.MathHelpers;

public class ParticleBrush extends BasePenBrush {

    public final class Particle {
        public float x, y, velocityX, velocityY;
        public float size;

        public Particle() {
            x = 0f;
            y = 0f;
            velocityX = 0f;
            velocityY = 0f;
        }
    }

    /**
     * The constructor fixes the count at 50, and the subclasses loop over this same array.
     */
    public final Particle particles[];

    public ParticleBrush() {
        final int PARTICLE_COUNT = 50;
        particles = new Particle[PARTICLE_COUNT];
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            particles[i] = new Particle();
        }
    }

    @Override
    public void drawSegment(Canvas canvas, float x, float y) {
        for (Particle p : particles) {
            p.size = (float)(0.6 + Math.random() * 0.2);
            // The fuse arrays keep the entries for the old position, so the lines below run from
            // old to new.
            stroke.add(p.x, p.y);
            for (int i = 0; i < stroke.count; i++) {
                fuseXCoordinates[i] = stroke.xs[i];
                fuseYHeights[i] = stroke.ys[i];
            }
            p.velocityX = MathHelpers.lerpScaled(p.x, x, 0.1f, p.velocityX) * p.size;
            // Example for y: a particle at 100 with velocity 0, target 0 and size 0.6 gets
            // velocity (10 + 0) × 0.6 = 6 and moves to 94. The next call gives (9.4 + 6) × 0.6 =
            // 9.24 and a position of 84.76.
            p.velocityY = ((p.y - y) * 0.1f + p.velocityY) * p.size;

            p.x -= p.velocityX;
            p.y -= p.velocityY;

            stroke.add(p.x, p.y);

            for (int i = 0; i < stroke.count; i++) {
                canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
            }
        }
	}

	@Override
	public final void onTouchDown(Canvas canvas, float x, float y) {
		super.onTouchDown(canvas, x, y);
        // Without this reset, the first segment would start from each particle's last position, or
        // from (0, 0) on the first gesture.
        for (Particle p : particles) {
            p.x = x;
            p.y = y;
        }
	}
}
