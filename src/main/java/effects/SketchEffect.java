/*
 * Seeds a random generator with the stroke seed so that undo throws the same dots. Each dot is
 * blended into the shared pixel array and marks its tile.
 */
package effects;

import android.graphics.Point;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

/** Spray: an airbrush; every second point of the stroke throws Density dots evenly over a disc of Radius. */
public final class SketchEffect extends BaseEffect {

    public SketchEffect() {
        String j = SketchEffect.class.getSimpleName();
        this.addParam(new EffectParam(5, 100, 25, j, "Radius"));
        this.addParam(new EffectParam(1, 50, 10, j, "Density"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        int radius = this.getParam("Radius");
        int density = this.getParam("Density");
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        // Draws at most Density dots for every second point; 100 points with Density 10 give up to
        // 500.
        for (int i = 0; i < points && !CanvasModel.requested; i += 2) {
            int col = ColorMath.interpolate((float) i / (float) points, start.argb(), end.argb());
            for (int d = 0; d < density; ++d) {
                double angle = rand.nextDouble() * 2.0D * Math.PI;
                // The square root of a uniform value puts the dots evenly by area; a plain linear
                // distance would crowd them at the centre. Radius 25 with a value of 0.25 gives
                // 12.5.
                double dist = Math.sqrt(rand.nextDouble()) * radius;
                // The cast truncates toward zero, so fractional offsets round toward the centre
                // point.
                int x = (int) (arcs[i].x + Math.cos(angle) * dist);
                int y = (int) (arcs[i].y + Math.sin(angle) * dist);
                if (!this.isBlocked(x, y)) {
                    int idx = this.width * y + x;
                    this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, 2, bloom);
                    this.markDirty(x, y);
                }
            }
        }
    }
}
