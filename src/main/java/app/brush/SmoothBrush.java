/*
 * Draws a single very wide white line that follows the current point frame by frame while a touch
 * is held. lastX and lastY carry the end of each segment into the next frame. Touch down sets them
 * and turns drawing on, and touch up turns it off.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class SmoothBrush extends Brush
{

    public boolean drawing = false;
    public final Path path = new Path();
    public float lastX, lastY;

    public SmoothBrush()
    {
        super.basePaint = new Paint();

        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setColor(Color.WHITE);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAlpha(255);
    }

    @Override
    public final boolean isContinuous() {
        return true;
    }

    @Override
    public final void setColor(int color) {
        // No color
    }

    @Override
    public final void setSize(float size)
    {
        // The width is 18 times the size, so size 2 draws a 36-pixel line.
        basePaint.setStrokeWidth(size * 18);
    }

    @Override
    public final void onTouchDown(Canvas canvas, float x, float y)
    {
        this.drawing = true;
        timer = 0.0f;
        path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public final void onTouchMove(float x, float y) {
        stroke.add(x, y);
    }

    @Override
    public final void drawFrame(Canvas canvas, float x, float y)
    {
        if (drawing)
        {
            strokeScale = 1.0f;
            stroke.add(x, y);

            // With the control at the start, the curve is a straight segment from the last point
            // to (x, y). Resetting afterwards keeps it from being drawn again on the next frame.
            path.moveTo(lastX, lastY);
            path.quadTo(lastX, lastY, x, y);
            canvas.drawPath(path, basePaint);
            path.reset();

            // The current point becomes the start of the next segment.
            lastX = x;
            lastY = y;

        }
    }

    @Override
    public final void onTouchUp(Canvas canvas)
    {
        this.drawing = false;
        this.path.reset();
    }
}
