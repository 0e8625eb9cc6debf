package pattern;

import java.util.Random;

/**
 * One sprite pattern of the live glow screen. Type 1 draws one texture; type 2 draws a texture pair, the second
 * one tinted with the sprite's colour. start..end is the pattern's inclusive range in the renderer's texture list.
 */
public final class Pattern {
    public final int type;
    public int start;
    public int end;
    public final Random random = new Random();

    public Pattern(int type) {
        this.type = type;
    }
}
