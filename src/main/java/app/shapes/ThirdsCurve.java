/*
 * Picks four samples from the input (the first point, those at one third and two thirds of the
 * list, and the last) and passes them to BezierCurve.rasterize.
 */
package app.shapes;

import android.graphics.Point;

import geometry.BezierCurve;

import java.util.ArrayList;

import paths.PathGenerator;

public final class ThirdsCurve extends PathGenerator {
    public final Point[] points = new Point[4];

    public ThirdsCurve() {
        for (int i = 0; i < points.length; i++) {
            this.points[i] = new Point();
        }
    }

    @Override
    public final int generate(int quality, ArrayList<Point> inPoints, Point[] outPoints) {
        int pointsSize = inPoints.size();

        // Fewer than four points return 0 with nothing written. With 9 points the samples are
        // indices 0, 3, 6 and 8.
        if (pointsSize < 4) {
            return 0;
        }

        // The slots now refer to the caller's Point objects, so the Points made in the constructor
        // stay only until the first call with four or more points.
        points[0] = inPoints.get(0);
        points[1] = inPoints.get(pointsSize / 3);
        points[2] = inPoints.get(pointsSize * 2 / 3);
        points[3] = inPoints.get(pointsSize - 1);

        return BezierCurve.rasterize(outPoints, points);
    }

    @Override
    public final int count() {
        return 1;
    }
}
