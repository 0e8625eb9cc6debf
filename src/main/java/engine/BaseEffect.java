package engine;

import android.graphics.Point;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import colors.ColorMath;

/**
 * A brush of the magic-art screen: draws a stroke's dense pixel path into the shared pixel array
 * with additive colour, so that drawing it again with the undo flag takes it away.
 */
public abstract class BaseEffect {

    /** The brush's two colours: the stroke runs from start to end. */
    public static final class Palette {
        public ColorMath start, end;
    }

    public Palette palette = new Palette();
    public int width, height;
    /** The model's pixel array (row-major ARGB, width * height). */
    public int[] pixels;
    /** The model's tile map, see {@link CanvasModel#dirtyTiles}. */
    public boolean[][] dirtyTiles;
    /** Prefilled points for the effect's own curves and lines. */
    public final Point[] scratch = new Point[4096];
    /** The options by name, in the order they were added. */
    public final Map<String, EffectParam> controlMap = new LinkedHashMap<>();

    protected BaseEffect() {
        for (int i = 0; i < scratch.length; i++) {
            scratch[i] = new Point();
        }
    }

    public final void addParam(EffectParam param) {
        controlMap.put(param.name, param);
    }

    public final int getParam(String name) {
        return controlMap.get(name).value;
    }

    public final int param(String name) {
        return getParam(name);
    }

    /** True outside the canvas. */
    public final boolean isBlocked(int x, int y) {
        return x < 0 || y < 0 || x >= width || y >= height;
    }

    public final boolean isClipped(int x, int y) {
        return isBlocked(x, y);
    }

    /** Marks the 64-px tile holding (x, y) for copying to the screen. */
    public final void markDirty(int x, int y) {
        dirtyTiles[x >> 6][y >> 6] = true;
    }

    public final void markChanged(int x, int y) {
        markDirty(x, y);
    }

    /** Moves the point by up to amount pixels on each axis. */
    public final void jitter(Point point, int amount, Random random) {
        point.x += random.nextInt(2 * amount + 1) - amount;
        point.y += random.nextInt(2 * amount + 1) - amount;
    }

    /** Whether a stroke of this effect can be undone (drawn away again); true for additive effects. */
    public boolean finish() {
        return true;
    }

    /**
     * Draws the first count points of path; with undo set, takes the same stroke away. The seed
     * makes every random choice repeat.
     */
    public abstract void render(Point[] path, int count, boolean undo, int seed);
}
