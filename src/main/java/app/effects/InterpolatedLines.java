/*
 * Draws lineCount copies of the path, each lying between the path and the same path shifted
 * Distance points ahead, so the copies sweep from the shifted path toward the original. Every copy
 * has one colour, interpolated between palette samples by its index, and its points are overlaid
 * one pixel at a time.
 */
package app.effects;

import android.graphics.Point;

import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import colors.ColorMath;

import java.util.Random;

public final class InterpolatedLines extends BaseEffect {
    public InterpolatedLines() {
        String name = InterpolatedLines.class.getSimpleName();
        addParam(new EffectParam(30, 200, 150, name, "Lines"));
        addParam(new EffectParam(30, 300, 150, name, "Distance"));
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {
        Random random = new Random();
        random.setSeed(seed);
        ColorMath borderColor = this.palette.start;
        ColorMath fillColor = this.palette.end;
        int lineCount = this.param("Lines");
        int distance = this.param("Distance");

        // Cancellation is checked only between copies, so a copy that has started always finishes.
        for(int line = 0; line < lineCount && !CanvasModel.requested; ++line) {
            int color = ColorMath.interpolate(line / (float)lineCount, borderColor.sample(), fillColor.sample());

            for ( int j = 0; j < numPoints; ++j ) {
                Point p1 = points[j];
                // Near the end, where j plus distance runs past the array, the partner is clamped
                // to the last path point.
                Point p2 = j + distance < numPoints ? points[j + distance] : points[numPoints - 1];

                float t = (float)line / (float)lineCount;
                float inv = 1.0F - t;
                Point next = new Point((int)(inv * p2.x + t * p1.x), (int)(inv * p2.y + t * p1.y));

                if ( isClipped(next.x, next.y) )
                    continue;

                int offs = next.y * this.width + next.x;
                this.pixels[offs] = ColorMath.overlay(this.pixels[offs], color, 3, partialPoints);
                this.markChanged(next.x, next.y);
            }
        }

    }
}
