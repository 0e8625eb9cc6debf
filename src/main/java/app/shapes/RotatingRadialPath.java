/*
 * Draws 72 copies of the control polyline, one every 5 degrees, each rotated about the first
 * control point and started at that point.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;

public final class RotatingRadialPath extends PathGenerator {
    @Override
    public int generate(int variant, ArrayList<Point> controls, Point[] out) {
        Point center = controls.get(0);
        int idx = 0;

        for (int angle = 0; angle < 360; angle += 5) { // every 5 deg
            Point prev = center;
            for (int i = 0; i < controls.size(); i++) {
                Point p = controls.get(i);

                float dx = p.x - center.x;
                float dy = p.y - center.y;

                // rotate by angle
                double rad = (float) (angle / 180f * Math.PI);
                float cosA = (float) Math.cos(rad);
                float sinA = (float) Math.sin(rad);

                // At 90 degrees with center (0, 0), offset (10, 0) maps to (0, 10) once the tiny
                // float cosine is truncated to int; index 0 is the center, so each copy's first
                // point is the center itself.
                int rx = (int) (center.x + (dx * cosA - dy * sinA));
                int ry = (int) (center.y + (dx * sinA + dy * cosA));

                Point rotated = new Point(rx, ry);
                idx = ExifOrientationReader.appendSegment(prev, rotated, out, idx);
                prev = rotated;
            }
        }
        return idx;
    }

    @Override
    public int count() {
        return 1;
    }
}
