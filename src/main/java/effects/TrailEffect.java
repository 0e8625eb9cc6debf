package effects;

import android.graphics.Point;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import exif.ExifOrientationReader;

/**
 * Surface: the stroke extruded upward, like a ribbon seen in depth. Every third point is joined to
 * its copy shifted by Depth up and half of Depth right; each line runs from the start colour on
 * the stroke to the end colour on the copy.
 */
public final class TrailEffect extends BaseEffect {

    public final Point shifted = new Point();

    public TrailEffect() {
        String j = TrailEffect.class.getSimpleName();
        this.addParam(new EffectParam(10, 200, 60, j, "Depth"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        int depth = this.getParam("Depth");
        int start = this.palette.start.argb();
        int end = this.palette.end.argb();

        for (int i = 0; i < points && !CanvasModel.requested; i += 3) {
            Point pt = arcs[i];
            this.shifted.set(pt.x + depth / 2, pt.y - depth);
            Point[] scratch = this.scratch;
            int numPoints = ExifOrientationReader.fillLine(pt, this.shifted, scratch, 0);

            for (int p = 0; p < numPoints; ++p) {
                Point point = scratch[p];
                if (!this.isBlocked(point.x, point.y)) {
                    int col = ColorMath.interpolate((float) p / (float) numPoints, start, end);
                    int idx = this.width * point.y + point.x;
                    // The ends of each line, on the stroke and on its copy, are drawn brighter.
                    int shift = p == 0 || p == numPoints - 1 ? 1 : 3;
                    this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, shift, bloom);
                    this.markDirty(point.x, point.y);
                }
            }
        }
    }
}
