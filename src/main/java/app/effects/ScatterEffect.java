/*
 * Plots each unclipped path point, then sprays Count extra pixels around it in two rounds: a tight
 * one with spread 3 and a wider one with a random spread up to Radius. Each sprayed pixel moves
 * along only x or only y by a Gaussian amount, so the spray forms a cross around the point. All
 * these pixels use the point's colour, interpolated between palette samples by path position.
 */
package app.effects;

import android.graphics.Point;

import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import colors.ColorMath;

import java.util.Random;

public final class ScatterEffect extends BaseEffect {
    public ScatterEffect() {
        String name = ScatterEffect.class.getSimpleName();
        addParam(new EffectParam(10, 100, 30, name, "Radius"));
        addParam(new EffectParam(20, 100, 40, name, "Count"));
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {
        ColorMath borderColor = palette.start;
        ColorMath fillColor = palette.end;

        Random rand = new Random();
        rand.setSeed(seed);

        int radius = param("Radius");
        int count = param("Count");

        for (int i = 0; i < numPoints; i++) {
            if (CanvasModel.requested)
                return;

            Point point = points[i];
            // A clipped path point also skips its spray, even where spray pixels would land on the
            // canvas.
            if (this.isClipped(point.x, point.y))
                continue;
            float tg = (float)i / numPoints;
            int color = ColorMath.interpolate(tg, borderColor.sample(), fillColor.sample());
            int offset = point.y * this.width + point.x;
            this.pixels[offset] = ColorMath.overlay(this.pixels[offset], color, 2, partialPoints);
            this.markChanged(point.x, point.y);

            // but in addition, cover and around
            for(int ii=0; ii < 2; ii++) {
                // Round 0 uses spread 3 and overlay argument 3; round 1 uses a spread up to Radius
                // and argument 4. For Radius 30 and a draw of 0.5, spread is 15, and a Gaussian
                // sample of 1.2 moves the pixel by 18.
                int spread;
                if (ii == 0)
                    spread = 3;
                else
                    spread = (int) ( radius * rand.nextDouble() );

                int mix;
                if (ii == 0) {
                    mix = 3;
                } else {
                    mix = 4;
                }

                for(int i3 = 0; i3 < count; ++i3) {
                    Point p = new Point(point.x, point.y);
                    // The Gaussian offset is truncated toward zero, so small samples leave the
                    // pixel on the point itself.
                    int offset3 = (int)(spread * rand.nextGaussian());
                    if (rand.nextDouble() < 0.5) {
                        p.x += offset3;
                    } else {
                        p.y += offset3;
                    }
                    if ( isClipped(p.x, p.y) )
                        continue;

                    int offs = p.y * this.width + p.x;
                    this.pixels[offs] = ColorMath.overlay(this.pixels[offs], color, mix, partialPoints);
                    this.markChanged(p.x, p.y);
                }
            }

        }
    }
}
