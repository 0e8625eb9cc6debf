package effects;

import android.graphics.Point;

import colors.ColorMath;
import drawing.GeometryUtil;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

/**
 * Brightness: brightens what is already drawn within Radius of every fourth point of the stroke by
 * an eighth of each pixel's own colour. It reads the picture, so it cannot be undone.
 */
public final class OutlineBrush extends BaseEffect {

    public OutlineBrush() {
        String j = OutlineBrush.class.getSimpleName();
        this.addParam(new EffectParam(5, 80, 20, j, "Radius"));
    }

    @Override
    public final boolean finish() {
        return false;
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        int radius = this.getParam("Radius");

        for (int i = 0; i < points && !CanvasModel.requested; i += 4) {
            Point pt = arcs[i];
            for (int y = pt.y - radius; y <= pt.y + radius; ++y) {
                for (int x = pt.x - radius; x <= pt.x + radius; ++x) {
                    if (!this.isBlocked(x, y) && GeometryUtil.distanceInts(x, y, pt.x, pt.y) < radius) {
                        int idx = this.width * y + x;
                        this.pixels[idx] = ColorMath.blend(this.pixels[idx], this.pixels[idx], 3, bloom);
                        this.markDirty(x, y);
                    }
                }
            }
        }
    }
}
