/*
 * Seeds its random generator with the stroke's seed so that replaying a stroke, for undo, yields
 * the same bubbles. It places one bubble for each eighth stroke point and blends each disc pixel
 * into the shared array.
 */
package effects;

import android.graphics.Point;

import colors.ColorMath;
import drawing.GeometryUtil;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

/**
 * Bubbles: at every eighth point of the stroke, a bubble of random radius up to Size near the
 * point: a bright rim over a faint fill.
 */
public final class NoiseEffect extends BaseEffect {

    public NoiseEffect() {
        String j = NoiseEffect.class.getSimpleName();
        this.addParam(new EffectParam(5, 100, 30, j, "Size"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        Random rand = new Random();
        // Radius, centre x and centre y are drawn in that order for each bubble; changing the
        // order breaks the exact replay of strokes already in the history.
        rand.setSeed(seed);
        int size = this.getParam("Size");
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        for (int i = 0; i < points && !CanvasModel.requested; i += 8) {
            // The radius runs from 3 to Size + 2; Size 30 gives 3 to 32.
            int radius = 3 + rand.nextInt(size);
            // The offset runs from -Size/2 to Size - Size/2; with Size 30 that is -15 to 15.
            int cx = arcs[i].x + rand.nextInt(size + 1) - size / 2;
            int cy = arcs[i].y + rand.nextInt(size + 1) - size / 2;
            int col = ColorMath.interpolate((float) i / (float) points, start.argb(), end.argb());
            for (int y = cy - radius; y <= cy + radius; ++y) {
                for (int x = cx - radius; x <= cx + radius; ++x) {
                    if (this.isBlocked(x, y)) {
                        continue;
                    }
                    double dist = GeometryUtil.distanceInts(x, y, cx, cy);
                    if (dist <= radius) {
                        int idx = this.width * y + x;
                        // The outer 1.5 pixels are the rim.
                        int shift = dist > radius - 1.5D ? 1 : 5;
                        this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, shift, bloom);
                        this.markDirty(x, y);
                    }
                }
            }
        }
    }
}
