/*
 * Particle trail like ParticleBrush, but each particle's opacity falls with its place in the
 * array, and later particles get a larger velocity factor.
 */
package app.brush;

import android.graphics.Canvas;
import app.shapes.MathHelpers;

public final class FadingAlphaBrush extends ParticleBrush {

    @Override
    public final void drawSegment(Canvas canvas, float x, float y) {
        int alpha = 255, fc = 0;

        for (Particle p : particles) {
            fc += 1;

            // each following particle is drawn a bit more transparent
            if (alpha > 10) {
                // Starting from 255, the first particle gets 247. The 31st reaches 7, and every
                // later particle stays at 7 because the step stops once alpha is 10 or less.
                alpha -= 8;
            }
            basePaint.setAlpha(alpha);

            // fc runs 1 to 50 over the 50 particles, so size climbs from about 0.602 to about
            // 0.702.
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
        // Restores full opacity so later drawing with basePaint is not left faded.
        basePaint.setAlpha(255);
    }
}
