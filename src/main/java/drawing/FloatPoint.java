/*
 * A mutable, serializable pair of float coordinates.
 */
package drawing;

import java.io.Serializable;

public final class FloatPoint implements Serializable {
    public float x, y;

    public FloatPoint(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
}
