package exif;

import android.graphics.Point;
import android.media.ExifInterface;

import geometry.RasterizationUtil;

import java.io.IOException;
import java.io.InputStream;

/** Pixel rasterizing for the magic-art brushes and path shapes, and the EXIF rotation of a photo. */
public final class ExifOrientationReader {

    private ExifOrientationReader() {
    }

    /**
     * Writes the pixels of the line from a to b (both ends included) into out from index start on,
     * dropping those past the end of out, and returns the index after the last one written.
     */
    public static int fillLine(Point a, Point b, Point[] out, int start) {
        int x = a.x, y = a.y;
        int dx = Math.abs(b.x - x), dy = -Math.abs(b.y - y);
        int sx = x < b.x ? 1 : -1, sy = y < b.y ? 1 : -1;
        int error = dx + dy;
        int n = start;
        while (n < out.length) {
            out[n++].set(x, y);
            if (x == b.x && y == b.y) {
                break;
            }
            int twice = 2 * error;
            if (twice >= dy) {
                error += dy;
                x += sx;
            }
            if (twice <= dx) {
                error += dx;
                y += sy;
            }
        }
        return n;
    }

    public static int drawLine(Point a, Point b, Point[] out, int start) {
        return fillLine(a, b, out, start);
    }

    public static int appendSegment(Point a, Point b, Point[] out, int start) {
        return fillLine(a, b, out, start);
    }

    /**
     * Writes the edges of the triangle p, corners[1], q into out (from index 0, as far as out
     * reaches) and returns the count. The other corners and the helper are not read.
     */
    public static int fillTriangle(Point[] corners, Point p, Point q, Point[] out, RasterizationUtil helper) {
        int n = fillLine(p, corners[1], out, 0);
        n = fillLine(corners[1], q, out, n);
        return fillLine(q, p, out, n);
    }

    public static int triangulate(Point[] corners, Point p, Point q, Point[] out, RasterizationUtil helper) {
        return fillTriangle(corners, p, q, out, helper);
    }

    /** The clockwise rotation in degrees that the image's EXIF orientation asks for (0 when none). */
    public static int readRotation(InputStream in) throws IOException {
        switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
