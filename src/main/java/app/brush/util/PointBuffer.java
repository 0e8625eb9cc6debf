package app.brush.util;

/**
 * The kaleidoscope copies of one point: add(x, y) fills xs/ys with the point turned by each of
 * the segments' angles around the centre, followed by its mirror image turned the same way.
 */
public final class PointBuffer {
    public static final int MAX_SEGMENTS = 10;

    public final float[] xs = new float[2 * MAX_SEGMENTS];
    public final float[] ys = new float[2 * MAX_SEGMENTS];
    public int count;
    public int segments = 6;
    public float centerX, centerY;

    public PointBuffer(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setSegments(int n) {
        segments = Math.max(1, Math.min(MAX_SEGMENTS, n));
    }

    public void add(float x, float y) {
        float dx = x - centerX, dy = y - centerY;
        for (int k = 0; k < segments; k++) {
            double a = 2 * Math.PI * k / segments;
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            xs[k] = centerX + dx * cos - dy * sin;
            ys[k] = centerY + dx * sin + dy * cos;
            // the mirror image (-dx, dy), turned by the same angle
            xs[segments + k] = centerX - dx * cos - dy * sin;
            ys[segments + k] = centerY - dx * sin + dy * cos;
        }
        count = 2 * segments;
    }
}
