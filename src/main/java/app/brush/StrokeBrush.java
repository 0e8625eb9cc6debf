/*
 * Shared base for the glow line brushes: a white base paint plus a tint paint that screens a wide,
 * blurred copy of each line, and the state of one gesture. onTouchDown sets drawing and seeds
 * prevX/prevY from the down point, and onTouchMove only feeds stroke. drawFrame calls drawStroke
 * only while drawing. onTouchUp stops drawing and clears touchPoints, so the next gesture never
 * links to the last one.
 */
package app.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;

public abstract class StrokeBrush extends Brush {

    /**
     * Guards drawFrame, so calls outside a gesture draw nothing.
     */
    public boolean drawing = false;
    public float strokeWidth;
    /**
     * Every touch of the current gesture, appended by the drawStroke implementations.
     */
    public final ArrayList<PointF> touchPoints = new ArrayList<>();

    /**
     * Start entries for the next line segment; stroke.count must stay at or below 20.
     */
    public final float prevX[] = new float[20];
    public final float prevY[] = new float[20];

    public abstract void drawStroke(Canvas canvas, float x, float y);

    public StrokeBrush() {

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
		basePaint.setDither(true);
		basePaint.setColor(-1);
        basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAlpha(255);
        basePaint.setXfermode(null);

        tintPaint = new Paint();
        tintPaint.setAntiAlias(true);
		tintPaint.setDither(true);
		tintPaint.setStyle(Paint.Style.STROKE);
		tintPaint.setStrokeJoin(Paint.Join.ROUND);
        tintPaint.setStrokeCap(Paint.Cap.ROUND);
        tintPaint.setAlpha(255);
        // SCREEN only lightens the destination, so overlapping glows brighten rather than darken.
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    @Override
    public final boolean isContinuous() {
        return true;
    }

    @Override
    public final void setSize(float size) {
        // Example: size 5 gives a base width of 15, a glow width of 45 and a blur radius of 45.
        // Until setSize runs the widths are 0, which Android draws as hairlines.
        strokeWidth = size * 3f;
        basePaint.setStrokeWidth(strokeWidth);
        // the tint paint is a wider, blurred glow under the base line
        tintPaint.setStrokeWidth(3f * strokeWidth);
        tintPaint.setMaskFilter(new BlurMaskFilter(3f * strokeWidth, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public final void setColor(int color) {
        basePaint.setColor(-1);
        tintPaint.setColor(color);
    }

    @Override
    public final void drawFrame(Canvas canvas, float dx, float dy) {
        if (drawing) {
            strokeScale = 1f;
            drawStroke(canvas, dx, dy);
        }
    }

	@Override
	public final void onTouchDown(Canvas canvas, float x, float y) {
		drawing = true;
        timer = 0f;
        stroke.add(x, y);
        for (int i = 0; i < stroke.count; i++) {
            prevX[i] = stroke.xs[i];
            prevY[i] = stroke.ys[i];
        }
	}

	@Override
	public final void onTouchMove(float x, float y) {
        stroke.add(x, y);
	}

	@Override
	public final void onTouchUp(Canvas canvas) {
		drawing = false;
        touchPoints.clear();
	}
}
