/*
 * Drags a four-point Bezier shape along the path. The control points start scattered around the
 * first path point, are translated by each step's path movement, and are spread outward in
 * proportion to progress by per-point offsets drawn once per render. The shape is rasterised and
 * overlaid at every step after the first, in a colour interpolated between palette samples by
 * progress.
 */
package app.effects;

import android.graphics.Point;

import geometry.BezierCurve;

import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import colors.ColorMath;

import java.util.Random;

public final class WarpEffect extends BaseEffect {
    public final int count = 4;
    public final Point[] shape = new Point[count];

    public WarpEffect() {
        // Fills the first 1024 entries of the inherited scratch buffer, which must hold at least
        // that many.
        for (int i = 0; i < 1024; i++)
            scratch[i] = new Point(0, 0);
        for (int i = 0; i < count; i++)
            shape[i] = new Point(0, 0);
        String name = WarpEffect.class.getSimpleName();
        addParam(new EffectParam(10, 200, 100, name, "Size"));
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {

        Random rand = new Random();
        rand.setSeed(seed);

        ColorMath startColor = this.palette.start;
        ColorMath endColor = this.palette.end;

        int size = (int) param("Size");

        Point start = points[0];
        Point[] velocity = new Point[count]; // Offset applied in proportion to progress
        Point[] position = new Point[count]; // Current position of shape points
        // For Size 100 the spread is 120, so each offset component falls between -60 and 60, and
        // starting positions lie within 50 of the start point on each axis.
        int spread = (int) (1.2 * size);

        // Initialize shape points with some spread around start
        for (int i = 0; i < count; i++) {
            position[i] = new Point(
                    (int) ((rand.nextFloat() - 0.5) * size + start.x),
                    (int) ((rand.nextFloat() - 0.5) * size + start.y)
            );
            velocity[i] = new Point(
                    (int) ((rand.nextFloat() - 0.5) * spread),
                    (int) ((rand.nextFloat() - 0.5) * spread)
            );
        }

        Point lastPoint = points[0];
        // Starts at 1 because each step needs the previous point to compute the movement.
        for (int i = 1; i < numPoints; i++) {
            if (CanvasModel.requested) return;

            Point center = points[i];
            int dx = center.x - lastPoint.x;
            int dy = center.y - lastPoint.y;

            float tg = (float) i / numPoints;

            // Move shape points along with the path and place the drawn shape
            for (int j = 0; j < count; j++) {
                position[j].x += dx;
                position[j].y += dy;

                // Offsets scale with tg, so at halfway a 60-pixel offset adds 30. The jitter below
                // runs after shape is set, so it affects the drawn shape only from the next step
                // on.
                shape[j].x = (int) (velocity[j].x * tg + position[j].x);
                shape[j].y = (int) (velocity[j].y * tg + position[j].y);

                // Add small random jitter for more organic shape
                jitter(position[j], 2, rand);
            }

            // Sample current color
            int color = ColorMath.interpolate(tg, startColor.sample(), endColor.sample());

            // Render modified shape
            int shapeLen = BezierCurve.rasterize(scratch, shape);
            for (int j = 0; j < shapeLen; ++j) {
                Point p = scratch[j];
                if (isClipped(p.x, p.y)) continue;

                int offs = p.y * width + p.x;
                pixels[offs] = ColorMath.overlay(pixels[offs], color, 4, partialPoints);
                markChanged(p.x, p.y);
            }

            // Updating lastPoint after drawing keeps dx and dy equal to the movement between
            // consecutive path points.
            lastPoint = center;
        }
    }
}
