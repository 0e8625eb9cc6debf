/*
 * Holds the glow renderer's sprite pattern tables as parallel arrays, with one row of drawable ids
 * and one type for each pattern: one pair of tables for drawing and one for flowers. Besides these
 * constants, the class has mutable static fields of the same shapes and a per-instance entries
 * array, none of which is assigned in this class.
 */
package pattern;

import com.jallavo.glowkaleidoscope.R;

/**
 * The sprite patterns of the live glow screen: 12 for drawing, 19 for flowers. Each row lists its textures; a
 * type-2 row lists (shape, glow) pairs. The renderer picks the mode's tables and fills {@link #entries}.
 */
public final class PatternCatalog {
    public static PatternCatalog instance;
    public static int count;
    public static int[][] resIds;
    public static int[] types;

    /**
     * Row i is pattern i. A type-2 row such as row 8, {star0, fire, star1, fire, star2, fire}, is
     * three shapes, each with the fire glow. Rows 10 and 11 are type 1 and list four plain
     * textures.
     */
    public static final int[][] drawingResIds = {
            {R.drawable.star0, R.drawable.fire},
            {R.drawable.star1, R.drawable.fire},
            {R.drawable.star2, R.drawable.fire},
            {R.drawable.star32, R.drawable.fire},
            {R.drawable.glow_dot, R.drawable.fire},
            {R.drawable.glow_square, R.drawable.fire},
            {R.drawable.glow_oval, R.drawable.fire},
            {R.drawable.glow_bar, R.drawable.fire},
            {R.drawable.star0, R.drawable.fire, R.drawable.star1, R.drawable.fire, R.drawable.star2, R.drawable.fire},
            {R.drawable.glow_dot, R.drawable.fire, R.drawable.glow_oval, R.drawable.fire},
            {R.drawable.star0, R.drawable.star1, R.drawable.star2, R.drawable.star32},
            {R.drawable.glow_dot, R.drawable.glow_square, R.drawable.glow_oval, R.drawable.glow_bar},
    };
    /**
     * Parallel to drawingResIds, one type per row, so both arrays must keep the same length and
     * order. Every type-2 row here has an even length.
     */
    public static final int[] drawingTypes = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1};

    public static final int[][] flowerResIds = {
            {R.drawable.flower0, R.drawable.fire},
            {R.drawable.flower1, R.drawable.fire},
            {R.drawable.flower2, R.drawable.fire},
            {R.drawable.flower3, R.drawable.fire},
            {R.drawable.flower4, R.drawable.fire},
            {R.drawable.flower5, R.drawable.fire},
            {R.drawable.flower6, R.drawable.fire},
            {R.drawable.flower0},
            {R.drawable.flower1},
            {R.drawable.flower2},
            {R.drawable.flower3},
            {R.drawable.flower4},
            {R.drawable.flower5},
            {R.drawable.flower6},
            {R.drawable.flower0, R.drawable.flower1, R.drawable.flower2, R.drawable.flower3, R.drawable.flower4,
                    R.drawable.flower5, R.drawable.flower6},
            {R.drawable.flower0, R.drawable.fire, R.drawable.flower1, R.drawable.fire},
            {R.drawable.flower2, R.drawable.fire, R.drawable.flower3, R.drawable.fire},
            {R.drawable.flower4, R.drawable.fire, R.drawable.flower5, R.drawable.fire, R.drawable.flower6, R.drawable.fire},
            {R.drawable.flower0, R.drawable.star0, R.drawable.flower3, R.drawable.star1},
    };
    /**
     * Parallel to flowerResIds. The first seven rows pair a flower with fire and the next seven
     * are single flowers. The last row is type 1, so its stars are textures of their own, not
     * glows.
     */
    public static final int[] flowerTypes = {2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1};

    public Pattern[] entries;
}
