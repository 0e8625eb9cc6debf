/*
 * Seeds a random generator with the stroke seed so that undo replays the same glints. Each glint
 * is a full-weight centre pixel plus four arms whose weight falls off with distance.
 */
package effects;

import android.graphics.Point;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

/**
 * Sparkles: at about every sixth point of the stroke, a glint with four arms that fade out over a
 * random length of up to Size pixels.
 */
public final class PixelEffect extends BaseEffect {

    public PixelEffect() {
        String j = PixelEffect.class.getSimpleName();
        this.addParam(new EffectParam(3, 40, 12, j, "Size"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        int size = this.getParam("Size");
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        for (int i = 0; i < points && !CanvasModel.requested; ++i) {
            // The roll is made for every point, skipped or not, so the random sequence depends on
            // the point count.
            if (rand.nextInt(6) != 0) {
                continue;
            }
            // The centre is jittered by -4 to 4 pixels on each axis.
            int cx = arcs[i].x + rand.nextInt(9) - 4;
            int cy = arcs[i].y + rand.nextInt(9) - 4;
            // The arm length runs from 2 to Size; Size 12 gives 2 to 12.
            int length = 2 + rand.nextInt(size - 1);
            int col = ColorMath.interpolate((float) i / (float) points, start.argb(), end.argb());
            this.plot(cx, cy, col, 1.0F, bloom);
            for (int k = 1; k <= length; ++k) {
                // With length 4, the weight goes from 0.8 at k = 1 down to 0.2 at k = 4.
                float weight = 1.0F - (float) k / (float) (length + 1);
                this.plot(cx + k, cy, col, weight, bloom);
                this.plot(cx - k, cy, col, weight, bloom);
                this.plot(cx, cy + k, col, weight, bloom);
                this.plot(cx, cy - k, col, weight, bloom);
            }
        }
    }

    /**
     * Pixels off the canvas are skipped; each pixel written also marks its tile for copying.
     */
    public final void plot(int x, int y, int col, float weight, boolean bloom) {
        if (!this.isBlocked(x, y)) {
            int idx = this.width * y + x;
            this.pixels[idx] = ColorMath.blendWeighted(this.pixels[idx], col, weight, bloom);
            this.markDirty(x, y);
        }
    }
}
