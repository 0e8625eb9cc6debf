package drawing;

import android.graphics.Color;

/**
 * The colour settings a brush reads while drawing: the colour index (below 25 a palette colour,
 * otherwise the custom colour) and the colour mode (4 and 5 cycle the hue on every read).
 */
public final class BrushState {
    public static final int[] PALETTE = {
            0xFFFF0000, 0xFFFF4000, 0xFFFF8000, 0xFFFFC000, 0xFFFFFF00,
            0xFFC0FF00, 0xFF80FF00, 0xFF00FF00, 0xFF00FF80, 0xFF00FFC0,
            0xFF00FFFF, 0xFF00C0FF, 0xFF0080FF, 0xFF0040FF, 0xFF0000FF,
            0xFF4000FF, 0xFF8000FF, 0xFFC000FF, 0xFFFF00FF, 0xFFFF0080,
            0xFFFFFFFF, 0xFFFF8080, 0xFF80FF80, 0xFF8080FF, 0xFFFFFF80};

    public int mode = 1;
    public int colorIndex;
    public int customColor = Color.WHITE;
    public float hue;

    public void setColorIndex(int index) {
        colorIndex = index;
    }

    public int getColor() {
        if (mode == 4 || mode == 5) {
            hue = (hue + 2f) % 360f;
            return Color.HSVToColor(new float[]{hue, 1f, 1f});
        }
        return colorIndex >= 0 && colorIndex < PALETTE.length ? PALETTE[colorIndex] : customColor;
    }
}
