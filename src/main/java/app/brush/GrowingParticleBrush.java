/*
 * Particle trail like ParticleBrush, except that each particle's velocity factor grows with its
 * index instead of being random in 0.6 to 0.8. Later particles therefore carry more velocity from
 * call to call.
 */
package app.brush;

import android.graphics.Canvas;
import app.shapes.MathHelpers;

public final class GrowingParticleBrush extends ParticleBrush {
    @Override
    public final void drawSegment(Canvas canvas, float x, float y) {
        int fc = 0;

        for (Particle p : particles) {
            fc += 1;
            // For 50 particles the factor rises from about 0.602 for the first to about 0.702 for
            // the last.
            p.size = (float)(Math.random() * 0.002f + 0.6 + fc * 0.002f);
            stroke.add(p.x, p.y);
            for (int i = 0; i < stroke.count; i++) {
                fuseXCoordinates[i] = stroke.xs[i];
                fuseYHeights[i] = stroke.ys[i];
            }
            p.velocityX = MathHelpers.lerpScaled(p.x, x, 0.1f, p.velocityX) * p.size;
            p.velocityY = ((p.y - y) * 0.1f + p.velocityY) * p.size;

            p.x -= p.velocityX;
            p.y -= p.velocityY;

            stroke.add(p.x, p.y);

            for (int i = 0; i < stroke.count; i++) {
                canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
            }
        }
    }
}
