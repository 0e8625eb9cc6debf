/*
 * Small numeric helpers, one used by JitterPath for its offsets, plus an empty run() and an
 * apply() that advances a Cursor.
 */
package app.shapes;

import android.database.Cursor;

import java.util.Random;

import callbacks.ConsumerSource;
import functions.Function;

public final class MathHelpers implements ConsumerSource.Action, Function {
    /**
     * Returns the whole builder content, not just the appended v and sep.
     */
    public static String appendPair(StringBuilder stringBuilder, int v, String sep) {
        stringBuilder.append(v).append(sep);
        return stringBuilder.toString();
    }

    public static double randomScaled(Random random, double offset, double scale) {
        return (random.nextDouble() - offset) * scale;
    }

    public static float lerpScaled(float value, float center, float scale, float offset) {
        return (value - center) * scale + offset;
    }

    @Override
    public void run() {
    }

    @Override
    public Object apply(Object value) {
        // Returns moveToNext() boxed, true when a next row was reached.
        return ((Cursor) value).moveToNext();
    }
}
