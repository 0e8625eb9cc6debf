/*
 * Joins each arc point in the first half to its partner half an arc later with a straight line.
 * Each line is coloured by its index across the palette gradient and blended into the pixels.
 */
package app.effects;

import android.graphics.Point;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import exif.ExifOrientationReader;

import java.util.Random;

public final class SimpleLines extends BaseEffect {

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        Random rand = new Random();
        rand.setSeed(seed);

        for(int i = 0; i < points / 2 && !CanvasModel.requested; ++i) {
            // With points=100, point 10 joins point 60; with an odd count, the last point has no
            // partner and is not used.
            int offset = i + points / 2;
            Point pt0 = arcs[i];
            Point pt1 = arcs[offset];
            // i*2/points runs from 0 to just under 1 over the first half, so the lines cover the
            // whole gradient.
            int s = ColorMath.interpolate((float)(i * 2) / (float)points, start.argb(), end.argb());
            Point[] scratch = this.scratch;
            int numPoints = ExifOrientationReader.fillLine(pt0, pt1, scratch, 0);

            for(int p = 0; p < numPoints; ++p) {
                Point pt = scratch[p];
                if (!this.isBlocked(pt.x, pt.y)) {
                    int idx = this.width * pt.y + pt.x;
                    this.pixels[idx] = ColorMath.blend(this.pixels[idx], s, 4, bloom);
                    this.markDirty(pt.x, pt.y);
                }
            }
        }
    }
}
