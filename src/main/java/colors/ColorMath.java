package colors;

/**
 * An opaque RGB colour and the additive blends the brushes draw with. Channels add up to 255 at
 * most and, with the undo flag, are taken away down to 0; a pixel with no colour left is 0 (empty).
 */
public final class ColorMath {
    public int red, green, blue;

    public ColorMath(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorMath(int argb) {
        this((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF);
    }

    public int argb() {
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    public int sample() {
        return argb();
    }

    /** The colour t of the way from c0 to c1, channel by channel. */
    public static int interpolate(float t, int c0, int c1) {
        int r = (int) (((c0 >> 16) & 0xFF) + (((c1 >> 16) & 0xFF) - ((c0 >> 16) & 0xFF)) * t);
        int g = (int) (((c0 >> 8) & 0xFF) + (((c1 >> 8) & 0xFF) - ((c0 >> 8) & 0xFF)) * t);
        int b = (int) ((c0 & 0xFF) + ((c1 & 0xFF) - (c0 & 0xFF)) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** Adds src with each channel shifted right by shift (a larger shift is fainter); undo takes it away. */
    public static int blend(int dst, int src, int shift, boolean undo) {
        return add(dst, ((src >> 16) & 0xFF) >> shift, ((src >> 8) & 0xFF) >> shift, (src & 0xFF) >> shift, undo);
    }

    public static int overlay(int dst, int src, int shift, boolean undo) {
        return blend(dst, src, shift, undo);
    }

    /** Adds src scaled by weight (0..1); undo takes it away. */
    public static int blendWeighted(int dst, int src, float weight, boolean undo) {
        return add(dst, (int) (((src >> 16) & 0xFF) * weight), (int) (((src >> 8) & 0xFF) * weight),
                (int) ((src & 0xFF) * weight), undo);
    }

    public static int blendPixel(int dst, int src, float weight, boolean undo) {
        return blendWeighted(dst, src, weight, undo);
    }

    /** Adds src fully at t = 0 and not at all at t = 1 (t is the distance from a disc's centre over its radius). */
    public static int mixPixel(int dst, int src, float t, boolean undo) {
        return blendWeighted(dst, src, 1 - t, undo);
    }

    private static int add(int dst, int r, int g, int b, boolean undo) {
        int sign = undo ? -1 : 1;
        r = Math.max(0, Math.min(255, ((dst >> 16) & 0xFF) + sign * r));
        g = Math.max(0, Math.min(255, ((dst >> 8) & 0xFF) + sign * g));
        b = Math.max(0, Math.min(255, (dst & 0xFF) + sign * b));
        return (r | g | b) == 0 ? 0 : 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
