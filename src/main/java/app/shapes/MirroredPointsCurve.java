/*
 * Rasterizes a circle centred on the last input point, with a radius equal to the truncated
 * distance to the first point. Each step writes four mirrored points, and an integer error term d
 * decides how a rises from 0 and b falls from the radius. The walk stops once b is negative, and
 * the number of points written is returned.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import drawing.GeometryUtil;

public final class MirroredPointsCurve extends PathGenerator {

    @Override
    public final int generate(int quality, ArrayList<Point> inPoints, Point[] outPoints) {
        Point centre = inPoints.get(inPoints.size() - 1);

        int a = 0;

        int circleCentreX = centre.x;
        int circleCentreY = centre.y;
        int b = (int) GeometryUtil.distance(centre, inPoints.get(0));

        // d starts at 2(1 - r), so for r = 10 it is -18. Its sign, plus the nested tests, picks a
        // diagonal step, a step in a only, or a step in b only.
        int d = (1 - b) * 2;

        int index = 0;
        // Four slots are held back so the four writes never pass the end of the array. Once the
        // array is full, the walk still runs to the end but writes nothing more. Each slot must
        // already hold a Point.
        final int outPointsLength = outPoints.length - 4;
        // Midpoint circle walk: each step writes the four mirrored points of the current arc position.
        while (true) {
            if (index < outPointsLength) {
                outPoints[index++].set(circleCentreX + a, circleCentreY + b);
                outPoints[index++].set(circleCentreX - a, circleCentreY + b);
                outPoints[index++].set(circleCentreX + a, circleCentreY - b);
                outPoints[index++].set(circleCentreX - a, circleCentreY - b);
            }

            // The test follows the writes, so points with b = -1 are also written. For r = 0 that
            // gives eight points: the centre four times, then the pixels directly above and below
            // it twice each.
            if (b < 0)
                break;

            if (d < 0) {
                if ((d + b) * 2 - 1 > 0) {
                    a++;
                    b--;
                    d += (a - b - 1) * 2;
                } else {
                    d += ++a * 2 + 1;
                }
            } else if (d > 0) {
                if ((d - a) * 2 - 1 > 0) {
                    d += 1 - --b * 2;
                } else {
                    a++;
                    b--;
                    d += (a - b - 1) * 2;
                }
            } else {
                a++;
                b--;
                d += (a - b - 1) * 2;
            }
        }

        return index;
    }

    @Override
    public final int count() {
        return 1;
    }
}
