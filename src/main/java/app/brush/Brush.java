/*
 * Abstract base holding the two paints, the timing fields and the shared stroke state that every
 * brush here reads; subclasses supply the touch callbacks and drawFrame.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.brush.util.BitmapSet;
import drawing.BrushState;
import app.brush.util.PointBuffer;

public abstract class Brush {
    public Paint basePaint;
    public Paint tintPaint;
    public abstract boolean isContinuous();

    public float strokeScale;
    public double angle;
    /**
     * BitmapParticleBrush compares this accumulator with its spacing; StrokeBrush clears it on
     * touch down.
     */
    public float timer;

    public BitmapSet trail;
    public Bitmap buffer;
    public PointBuffer stroke;
    public BrushState gesture;
    public Canvas targetCanvas;

    public Brush() {
		angle = 0d;
		timer = 0f;
        basePaint = null;
        tintPaint = null;
	}

    /**
     * No-op by default, so a brush that does not override it ignores color changes.
     */
    public void setColor(int color) {}
    public abstract void setSize(float size);
    public abstract void drawFrame(Canvas canvas, float dx, float dy);
	public abstract void onTouchDown(Canvas canvas, float x, float y);
	public abstract void onTouchMove(float x, float y);
	public abstract void onTouchUp(Canvas canvas);
}
