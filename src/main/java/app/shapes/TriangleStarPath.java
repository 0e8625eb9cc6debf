/*
 * Draws a triangle with its apex at the first control point: the vector to the last control point
 * is turned by +30 and -30 degrees, and the three sides are written apex to p1, apex to p2, then
 * p1 to p2.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;

/**
 * 以起点为顶点，按 ±30° 方向生成三角形。
 *
 */
public final class TriangleStarPath extends PathGenerator {

    @Override
    public int generate(int variant, ArrayList<Point> controls, Point[] out) {
        Point start = controls.get(0);
        Point end = controls.get(controls.size() - 1);
        int idx = 0;

        double angle = 0.5235988f;

        float dx = end.x - start.x, dy = end.y - start.y;
        float cosA = (float) Math.cos(angle);
        float sinA = (float) Math.sin(angle);

        // Both legs keep the length of end - start and meet at 60 degrees, so the triangle is
        // equilateral up to int truncation; start (0, 0) and end (100, 0) give p1 (86, 50) and p2
        // (86, -50).
        Point p1 = new Point((int) (start.x + (dx * cosA - dy * sinA)), (int) (start.y + (dx * sinA + dy * cosA)));

        idx = ExifOrientationReader.appendSegment(start, p1, out, idx);

        dx = end.x - start.x;
        dy = end.y - start.y;

        cosA = (float) Math.cos(-angle);
        sinA = (float) Math.sin(-angle);

        Point p2 = new Point((int) (start.x + (dx * cosA - dy * sinA)), (int) (start.y + (dx * sinA + dy * cosA)));

        idx = ExifOrientationReader.appendSegment(start, p2, out, idx);

        idx = ExifOrientationReader.appendSegment(p1, p2, out, idx);

        return idx;
    }

    @Override
    public int count() {
        return 1;
    }
}
