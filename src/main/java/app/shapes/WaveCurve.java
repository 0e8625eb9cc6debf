/*
 * Draws seven passes along the input path. Each pass shifts every point sideways from its
 * segment's direction by an amount that grows with the pass number and with position along the
 * list. The shifted points are joined by drawLine into one shared write index.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;
import drawing.FloatPoint;

public final class WaveCurve extends PathGenerator {

    @Override
    public final int generate(int quality, ArrayList<Point> inPoints, Point[] outPoints) {
        int pointsSize = inPoints.size();
        int i2 = 0;

        // angle is +π/2 when the first point lies right of the last, otherwise -π/2. A
        // quarter-turn rotation makes the offset perpendicular to each segment: with π/2, (dx, dy)
        // becomes (-dy, dx).
        float angle = (inPoints.get(0).x > inPoints.get(inPoints.size() - 1).x ? 1 : -1) * (float) Math.PI / 2f;

        for (int i = 0; i < 7; i++) {
            // Each pass restarts from the first input point. The last input point serves only as a
            // direction target and is never drawn to.
            Point lastPoint = new Point(inPoints.get(0).x, inPoints.get(0).y);

            for (int j = 1; j < inPoints.size() - 1; j++) {
                float offsetFactor = (float) j / pointsSize;
                Point point = inPoints.get(j);
                Point next = inPoints.get(j + 1);
                float dx = next.x - point.x;
                float dy = next.y - point.y;
                float sin = (float) Math.sin(angle);
                float cos = (float) Math.cos(angle);
                // Segment direction rotated by the wave angle.
                float rotatedY = dx * sin + dy * cos;
                float rotatedX = dx * cos - dy * sin;
                float mag = (float) Math.sqrt(rotatedY * rotatedY + rotatedX * rotatedX);
                // Repeated points give a zero direction. The tiny divisor avoids dividing by zero
                // and leaves the offset at 0.
                if (mag == 0) mag = 0.00001f;
                // Pass 0 has amplitude 0 and traces the input itself. For pass 2 at j = 5 of 10
                // points, 2 × 0.5 × 50 = 50 pixels.
                float amplitude = i * offsetFactor * 50f;
                FloatPoint offset = new FloatPoint(rotatedX / mag * amplitude, rotatedY / mag * amplitude);
                Point newPoint = new Point((int) (point.x + offset.x), (int) (point.y + offset.y));
                i2 = ExifOrientationReader.drawLine(lastPoint, newPoint, outPoints, i2);
                lastPoint = newPoint;
            }
        }

        return i2;
    }

    @Override
    public final int count() {
        return 1;
    }
}
