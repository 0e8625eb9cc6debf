package app.brush.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A square stamp bitmap with its canvas, 50 units wide at the given scale (pixels per unit). */
public final class BitmapSet {
    public final float size;
    public final Bitmap bitmap;
    public final Canvas canvas;

    public BitmapSet(float scale) {
        size = scale;
        int side = Math.max(1, (int) Math.ceil(50f * scale));
        bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }
}
