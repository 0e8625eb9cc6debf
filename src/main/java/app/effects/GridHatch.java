/*
 * Stamps a hatch pattern on a grid of Size-pixel cells inside a square of half-width Radius around
 * each arc point. Only grid nodes whose coordinates are multiples of Size, and which pass a
 * staggered row/column test, are stamped. Each stamp draws short diagonal and sloped segments
 * through drawSegment. Squares from neighbouring arc points overlap heavily, so the same node is
 * stamped and blended many times.
 */
package app.effects;

import android.graphics.Point;
import android.util.Log;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import exif.ExifOrientationReader;

import java.util.Random;

public final class GridHatch extends BaseEffect {

    public GridHatch() {
        String j = GridHatch.class.getSimpleName();
        this.addParam(new EffectParam(2, 60, 10, j, "Radius"));
        this.addParam(new EffectParam(2, 40, 6, j, "Size"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        long time = System.currentTimeMillis();
        Random rand = new Random();
        rand.setSeed(seed);

        // Read once before the loop because the grid spacing stays the same across the render,
        // while Radius is read on every iteration.
        int grid = this.getParam("Size");

        for(int d = 0; d < points && !CanvasModel.requested; ++d) {
            Point orig = arcs[d];
            int diameter = this.getParam("Radius");
            Palette palette = this.palette;
            int col = ColorMath.interpolate((float)d / (float)points, palette.start.argb(), palette.end.argb());

            for(int y = orig.y - diameter; y <= orig.y + diameter; ++y) {
                // Rows off the grid are rejected before the inner x loop, which skips whole scans.
                if (y % grid == 0) {
                    for (int x = orig.x - diameter; x <= orig.x + diameter; ++x) {
                        if (!this.isBlocked(x, y)) {
                            if (x % grid == 0) {
                                int sx = x / grid;
                                int sy = y / grid;
                                // A node is kept when its row index is even and its column index
                                // is a multiple of 4, or its row is odd and its column leaves
                                // remainder 2: with grid 10, (40,20) and (60,30) are kept and
                                // (50,20) is skipped.
                                if ((sy % 2 != 0 || sx % 4 != 0) && (sy % 2 != 1 || sx % 4 != 2)) {
                                    continue;
                                }

                                // The segments run from the node to one cell up-left, one cell
                                // down-left, and to two cells right and one cell up.
                                Point one = new Point(x, y);
                                Point two = new Point(x - grid, y - grid);
                                Point three = new Point(x - grid, y + grid);
                                Point left = new Point(x + 1 * grid, y);
                                Point right = new Point(x + 2 * grid, y - grid);

                                this.drawSegment(one, two, col, bloom);
                                this.drawSegment(one, three, col, bloom);
                                this.drawSegment(one, right, col, bloom);
                                this.drawSegment(right, right, col, bloom);
                                this.drawSegment(right, right, col, bloom);
                            }
                        }
                    }
                }
            }
        }

        long time2 = System.currentTimeMillis();
        Log.d("RasterLine", "time:" + (time2 - time));
    }

    /**
     * ExifOrientationReader.fillLine writes the segment's pixels into scratch starting at index 0
     * and returns how many it wrote; each one that is not blocked is blended with the given
     * colour.
     */
    public final void drawSegment(Point start, Point end, int col, boolean bloom) {
        Point[] scratch = this.scratch;
        int numPoints = ExifOrientationReader.fillLine(start, end, scratch, 0);

        for(int n = 0; n < numPoints; ++n) {
            Point pt = scratch[n];
            if (!this.isBlocked(pt.x, pt.y)) {
                int idx = this.width * pt.y + pt.x;
                this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, 4, bloom);
                this.markDirty(pt.x, pt.y);
            }
        }

    }
}
