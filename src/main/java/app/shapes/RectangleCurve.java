/*
 * Outlines the axis-aligned rectangle whose opposite corners are the first and last input points,
 * as four drawLine edges threaded through one write index.
 */
package app.shapes;

import android.graphics.Point;

import java.util.ArrayList;

import paths.PathGenerator;
import exif.ExifOrientationReader;

public final class RectangleCurve extends PathGenerator {

    @Override
    public final int generate(int quality, ArrayList<Point> inPoints, Point[] outPoints) {
        int index = 0;

        Point point1 = inPoints.get(0);
        Point point2 = inPoints.get(inPoints.size() - 1);

        // Innermost call runs first: top edge, right edge, bottom edge, left edge.
        index = ExifOrientationReader.drawLine(new Point(point1.x, point2.y), new Point(point1.x, point1.y), outPoints,
                ExifOrientationReader.drawLine(new Point(point2.x, point2.y), new Point(point1.x, point2.y), outPoints,
                        ExifOrientationReader.drawLine(new Point(point2.x, point1.y), new Point(point2.x, point2.y), outPoints,
                                ExifOrientationReader.drawLine(new Point(point1.x, point1.y), new Point(point2.x, point1.y), outPoints,
                                        index))));

        // With point1 (0,0) and point2 (4,3), the edges run (0,0)→(4,0), (4,0)→(4,3), (4,3)→(0,3),
        // (0,3)→(0,0). Each call starts at the index the previous call returned.
        return index;
    }

    @Override
    public final int count() {
        return 1;
    }
}
