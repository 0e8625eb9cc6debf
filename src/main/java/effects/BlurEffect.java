package effects;

import android.graphics.Point;

import colors.ColorMath;
import drawing.GeometryUtil;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

/**
 * Line: the stroke as a soft line, full colour on the path and fading out Width pixels to each
 * side. The weight is divided by Width, so the centre gets about the full colour at any width.
 */
public final class BlurEffect extends BaseEffect {

    public BlurEffect() {
        String j = BlurEffect.class.getSimpleName();
        this.addParam(new EffectParam(1, 20, 3, j, "Width"));
    }

    @Override
    public final void render(Point[] arcs, int points, boolean bloom, int seed) {
        int width = this.getParam("Width");
        ColorMath start = this.palette.start;
        ColorMath end = this.palette.end;

        for (int i = 0; i < points && !CanvasModel.requested; ++i) {
            Point pt = arcs[i];
            int col = ColorMath.interpolate((float) i / (float) points, start.argb(), end.argb());
            for (int y = pt.y - width; y <= pt.y + width; ++y) {
                for (int x = pt.x - width; x <= pt.x + width; ++x) {
                    if (this.isBlocked(x, y)) {
                        continue;
                    }
                    double dist = GeometryUtil.distanceInts(x, y, pt.x, pt.y);
                    if (dist < width) {
                        int idx = this.width * y + x;
                        float weight = (float) (1.0D - dist / width) / width;
                        this.pixels[idx] = ColorMath.blendWeighted(this.pixels[idx], col, weight, bloom);
                        this.markDirty(x, y);
                    }
                }
            }
        }
    }
}
