/*
 * Offers one variant per stored offset: the constructor scans offsets from -50 to 50 on each axis
 * and keeps those whose distanceInts to (0, 0) equals 50.0, and generate redraws the control
 * polyline shifted by the chosen offset.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import drawing.GeometryUtil;
import paths.PathGenerator;
import exif.ExifOrientationReader;

/**
 * 以半径为 50 的圆上各整数点为偏移，平移绘制控制点折线。
 *
 */
public final class DotGridPattern extends PathGenerator {
    public final ArrayList<Point> dots = new ArrayList<>();

    public DotGridPattern() {
        // The exact == 50.0 check keeps only points reported as exactly 50.
        for (int y = -50; y <= 50; y++) {
            for (int x = -50; x <= 50; x++) {
                if (GeometryUtil.distanceInts(x, y, 0, 0) == 50.0) {
                    dots.add(new Point(x, y));
                }
            }
        }
    }

    @Override
    public int count() {
        return dots.size();
    }

    @Override
    public int generate(int variant, ArrayList<Point> controls, Point[] out) {
        Point dot = dots.get(variant);
        int idx = 0;

        // connect control points shifted by this dot
        for (int i = 0; i < controls.size() - 1; i++) {
            Point a = controls.get(i);
            Point b = controls.get(i + 1);

            idx = ExifOrientationReader.appendSegment(new Point(a.x + dot.x, a.y + dot.y),
                    new Point(b.x + dot.x, b.y + dot.y), out, idx);
        }

        return idx;
    }
}
