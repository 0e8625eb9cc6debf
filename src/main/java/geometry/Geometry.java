package geometry;

import android.graphics.Point;

/** Plane geometry for the stroke mirroring of the magic-art screen. */
public final class Geometry {

    private Geometry() {
    }

    /** A line segment between two points. */
    public static final class Segment {
        public final Point start, end;

        public Segment(Point start, Point end) {
            this.start = start;
            this.end = end;
        }

        /** Where the line through a and b meets the line through c and d; throws when they are parallel. */
        public static Point intersection(Point a, Point b, Point c, Point d) {
            long abx = b.x - a.x, aby = b.y - a.y, cdx = d.x - c.x, cdy = d.y - c.y;
            long denominator = abx * cdy - aby * cdx;
            if (denominator == 0) {
                throw new ArithmeticException("parallel lines");
            }
            double t = ((c.x - a.x) * cdy - (c.y - a.y) * cdx) / (double) denominator;
            return new Point((int) Math.round(a.x + t * abx), (int) Math.round(a.y + t * aby));
        }
    }
}
