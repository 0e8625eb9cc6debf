/*
 * Seeds a random generator with the stroke seed so that undo repeats every hatch. For each chosen
 * point it offsets a start, rasterises a diagonal line into the shared scratch points and blends
 * those pixels in.
 */
package effects;

import android.graphics.Point;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import exif.ExifOrientationReader;

import java.util.Random;

/**
 * Colorer: colours in like a crayon. Every second point of the stroke gets a short hatch line at a
 * random place in a band Width pixels wide, all hatches leaning the same way.
 */
public final class ScribbleEffect extends BaseEffect {

    /**
     * Reused for every hatch so that no Point is allocated per line.
     */
    public final Point from = new Point();
    public final Point to = new Point();

    public ScribbleEffect() {
        String j = ScribbleEffect.class.getSimpleName();
        this.addParam(new EffectParam(5, 80, 20, j, "Width"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        int width = this.getParam("Width");
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        for (int i = 0; i < points && !CanvasModel.requested; i += 2) {
            int col = ColorMath.interpolate((float) i / (float) points, start.argb(), end.argb());
            // The offset runs from -Width/2 to Width - Width/2; with Width 20 that is -10 to 10.
            int x = arcs[i].x + rand.nextInt(width + 1) - width / 2;
            int y = arcs[i].y + rand.nextInt(width + 1) - width / 2;
            // The length runs from 3 to Width/2 + 3; Width 20 gives 3 to 13.
            int length = 3 + rand.nextInt(width / 2 + 1);
            this.from.set(x, y);
            // The end point is up and to the right by the same amount, a 45-degree line, which
            // makes every hatch lean the same way.
            this.to.set(x + length, y - length);
            Point[] scratch = this.scratch;
            // fillLine fills scratch from index 0 and returns the index after the last point
            // written, which here is the count.
            int numPoints = ExifOrientationReader.fillLine(this.from, this.to, scratch, 0);

            for (int p = 0; p < numPoints; ++p) {
                Point point = scratch[p];
                if (!this.isBlocked(point.x, point.y)) {
                    int idx = this.width * point.y + point.x;
                    this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, 3, bloom);
                    this.markDirty(point.x, point.y);
                }
            }
        }
    }
}
