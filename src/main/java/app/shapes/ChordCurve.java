/*
 * Draws one straight segment from the first to the last input point through drawLine, starting at
 * index 0, ignoring quality and any middle points.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;

public final class ChordCurve extends PathGenerator {

    @Override
    public final int generate(int quality, ArrayList<Point> inPoints, Point[] outPoints) {
        return ExifOrientationReader.drawLine(inPoints.get(0), inPoints.get(inPoints.size() - 1), outPoints, 0);
    }

    @Override
    public final int count() {
        return 1;
    }
}
