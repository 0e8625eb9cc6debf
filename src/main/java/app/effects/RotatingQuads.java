/*
 * Draws one Bezier curve per path point. Its four control points are the current point, the points
 * a third and two thirds further round the path (wrapping past the end), and the last point. Each
 * control point is displaced by a per-iteration jitter offset, and the curve is overlaid in a
 * colour interpolated between palette samples by path position.
 */
package app.effects;

import android.graphics.Point;

import geometry.BezierCurve;

import engine.BaseEffect;
import engine.CanvasModel;
import colors.ColorMath;

import java.util.Random;

public final class RotatingQuads extends BaseEffect {
    public final int count = 4;
    public final Point[] shape = new Point[count];

    public RotatingQuads() {
        // Fills the first 1024 entries of the inherited scratch buffer with points, which requires
        // scratch to hold at least 1024 entries.
        for (int i = 0; i < 1024; i++)
            scratch[i] = new Point(0, 0);
        for (int i = 0; i < count; i++)
            shape[i] = new Point(0, 0);
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {

        Point v1 = new Point();
        Point v2 = new Point();
        Point v3 = new Point();
        Point v4 = new Point();

        Random rand = new Random();
        rand.setSeed(seed);

        ColorMath startColor = this.palette.start;
        ColorMath endColor = this.palette.end;

        for (int i = 0; i < numPoints; i++) {
            if (CanvasModel.requested) return;

            // With 90 points and i of 70, the indices are 70, (30 + 70) mod 90 = 10, (60 + 70) mod
            // 90 = 40, and 89.
            int idx1 = i % numPoints;
            int idx2 = (numPoints / 3 + idx1) % numPoints;
            int idx3 = (numPoints * 2 / 3 + idx1) % numPoints;
            int idx4 = numPoints - 1;

            Point center1 = points[idx1];
            Point center2 = points[idx2];
            Point center3 = points[idx3];
            Point center4 = points[idx4];

            // The same four offset objects are passed to jitter on every iteration, so whatever
            // jitter leaves in them carries into the next curve. The amount ranges from 0 to 14.
            int jitterAmount = (int) (rand.nextDouble() * 15);
            jitter(v1, jitterAmount, rand);
            jitter(v2, jitterAmount, rand);
            jitter(v3, jitterAmount, rand);
            jitter(v4, jitterAmount, rand);

            // Writing into the preallocated shape points, rather than referencing path points,
            // keeps the path array unchanged.
            shape[0].x = center1.x + v1.x;
            shape[0].y = center1.y + v1.y;

            shape[1].x = center2.x + v2.x;
            shape[1].y = center2.y + v2.y;

            shape[2].x = center3.x + v3.x;
            shape[2].y = center3.y + v3.y;

            shape[3].x = center4.x + v4.x;
            shape[3].y = center4.y + v4.y;

            int color = ColorMath.interpolate((float) i / numPoints, startColor.sample(), endColor.sample());

            int shapeLen = BezierCurve.rasterize(scratch, shape);
            for (int j = 0; j < shapeLen; ++j) {
                Point p = scratch[j];
                if (isClipped(p.x, p.y)) continue;

                int offs = p.y * width + p.x;
                pixels[offs] = ColorMath.overlay(pixels[offs], color, 4, partialPoints);
                markChanged(p.x, p.y);
            }
        }
    }
}
