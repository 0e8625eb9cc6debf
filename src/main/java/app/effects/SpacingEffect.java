/*
 * Registers Spacing, Iterations and Brightness parameters and holds a Table; finish is overridden
 * to return false. render seeds a generator and reads the parameters and palette samplers, but
 * draws nothing before it ends.
 */
package app.effects;

import android.graphics.Point;

import engine.BaseEffect;
import engine.EffectParam;
import colors.ColorMath;
import app.table.Table;

import java.util.Random;

public final class SpacingEffect extends BaseEffect {
    public final Table table = new Table();

    public SpacingEffect() {
        String name = SpacingEffect.class.getSimpleName();
        addParam(new EffectParam(1, 40, 15, name, "Spacing"));
        addParam(new EffectParam(1, 5, 1, name, "Iterations"));
        addParam(new EffectParam(1, 50, 8, name, "Brightness"));
    }

    @Override
    public final boolean finish() {
        return false;
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {
        Random random = new Random();
        random.setSeed(seed);
        param("Brightness");
        ColorMath colorSampler = palette.start;
        ColorMath colorSampler2 = palette.end;
        param("Spacing");
        this.table.getClass();
        // always fails with a NullPointerException
        throw null;
    }
}
