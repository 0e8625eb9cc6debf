package effects;

import android.graphics.Point;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

/**
 * Star field: for every tenth point of the stroke, Stars stars spread evenly over a disc of Radius.
 * A star is one pixel of random brightness; the brightest get a faint cross around them.
 */
public final class OutlineEffect extends BaseEffect {

    public OutlineEffect() {
        String j = OutlineEffect.class.getSimpleName();
        this.addParam(new EffectParam(10, 200, 60, j, "Radius"));
        this.addParam(new EffectParam(1, 10, 3, j, "Stars"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        int radius = this.getParam("Radius");
        int stars = this.getParam("Stars");
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        for (int i = 0; i < points && !CanvasModel.requested; i += 10) {
            int col = ColorMath.interpolate((float) i / (float) points, start.argb(), end.argb());
            for (int s = 0; s < stars; ++s) {
                double angle = rand.nextDouble() * 2.0D * Math.PI;
                // The square root spreads the stars evenly over the disc's area.
                double dist = Math.sqrt(rand.nextDouble()) * radius;
                int x = (int) (arcs[i].x + Math.cos(angle) * dist);
                int y = (int) (arcs[i].y + Math.sin(angle) * dist);
                int shift = rand.nextInt(3);
                this.plot(x, y, col, shift, bloom);
                if (shift == 0) {
                    this.plot(x + 1, y, col, 2, bloom);
                    this.plot(x - 1, y, col, 2, bloom);
                    this.plot(x, y + 1, col, 2, bloom);
                    this.plot(x, y - 1, col, 2, bloom);
                }
            }
        }
    }

    public final void plot(int x, int y, int col, int shift, boolean bloom) {
        if (!this.isBlocked(x, y)) {
            int idx = this.width * y + x;
            this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, shift, bloom);
            this.markDirty(x, y);
        }
    }
}
