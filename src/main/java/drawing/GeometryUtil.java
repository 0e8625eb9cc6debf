/*
 * Euclidean distance between two integer points, given as coordinates or as Point objects; the
 * squares are summed in int before the square root.
 */
package drawing;

import android.graphics.Point;

public final class GeometryUtil {
    public static double distanceInts(int x1, int y1, int x2, int y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public static double distance(final Point p1, final Point p2) {
        return Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }
}
