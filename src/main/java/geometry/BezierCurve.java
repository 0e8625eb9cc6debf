package geometry;

import android.graphics.Point;

/** Cubic Bezier rasterizing for the magic-art brushes and path shapes. */
public final class BezierCurve {

    private BezierCurve() {
    }

    /**
     * Writes the pixels of the cubic Bezier curve with the four control points into out (from index
     * 0, as far as out reaches) and returns the count. Steps are short enough to leave no gaps.
     */
    public static int rasterize(Point[] out, Point[] controls) {
        Point c0 = controls[0], c1 = controls[1], c2 = controls[2], c3 = controls[3];
        double length = Math.hypot(c1.x - c0.x, c1.y - c0.y) + Math.hypot(c2.x - c1.x, c2.y - c1.y)
                + Math.hypot(c3.x - c2.x, c3.y - c2.y);
        int steps = Math.max(1, (int) Math.ceil(length));
        int n = 0;
        for (int i = 0; i <= steps && n < out.length; i++) {
            double t = (double) i / steps, u = 1 - t;
            double w0 = u * u * u, w1 = 3 * u * u * t, w2 = 3 * u * t * t, w3 = t * t * t;
            int x = (int) Math.round(w0 * c0.x + w1 * c1.x + w2 * c2.x + w3 * c3.x);
            int y = (int) Math.round(w0 * c0.y + w1 * c1.y + w2 * c2.y + w3 * c3.y);
            if (n == 0 || x != out[n - 1].x || y != out[n - 1].y) {
                out[n++].set(x, y);
            }
        }
        return n;
    }
}
