/*
 * Joins consecutive input points with drawLine segments, passing each returned index into the next
 * call. Fewer than two points draw nothing and return 0.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;

public final class SegmentChainCurve extends PathGenerator {

    @Override
    public final int generate(int quality, ArrayList<Point> inPoints, Point[] outPoints) {
        int index = 0;

        for (int i = 0; i < inPoints.size() - 1; i++) {
            index = ExifOrientationReader.drawLine(inPoints.get(i), inPoints.get(i + 1), outPoints, index);
        }

        return index;
    }

    @Override
    public final int count() {
        return 1;
    }
}
