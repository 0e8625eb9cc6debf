/*
 * Draws each stroke twice: a main line, and a darker, wider copy shifted diagonally by offset that
 * sits underneath it. Touch down starts both path sets at the stroke points, and each move extends
 * them with quadratic curves through the midpoints. drawFrame clears the canvas and redraws every
 * path, and touch up resets them. paths, prevX/prevY and offsetX/offsetY are the state these calls
 * share, indexed by stroke entry with 20 slots.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

public final class DoubleLineBrush extends Brush
{
    /**
     * paths[0] holds the main lines and paths[1] the shifted copies, with one Path per stroke
     * entry.
     */
    public final Path paths[][] = new Path[2][20];

    /**
     * Last point plus offset for each entry; it is the control point for the shifted path on the
     * next move.
     */
    public final float offsetX[] = new float[20];
    public final float offsetY[] = new float[20];
    
    /**
     * Last raw point for each entry; it is the control point for the main path on the next move.
     */
    public final float prevX[] = new float[20];
    public final float prevY[] = new float[20];

    public float offset;

    public final float step;

    public DoubleLineBrush ()
    {
        for (int i = 0; i < 2; i++)
        {
            for (int j = 0; j < 20; j++)
                paths[i][j] = new Path();
        }

        super.basePaint = new Paint();
        super.tintPaint = new Paint();

        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAlpha(255);
        basePaint.setShadowLayer(0, 0, 0, 0);

        tintPaint.setAntiAlias(true);
        tintPaint.setDither(true);
        tintPaint.setFilterBitmap(true);
        tintPaint.setStyle(Paint.Style.STROKE);
        tintPaint.setStrokeJoin(Paint.Join.MITER);
        tintPaint.setStrokeCap(Paint.Cap.ROUND);
        tintPaint.setAlpha(255);
        tintPaint.setShadowLayer(0, 0, 0, 0);

        this.step = 1.0f;
    }

    @Override
    public final boolean isContinuous() {
        return true;
    }

    @Override
    public final void setColor(int color)
    {
        basePaint.setColor(color);

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value to 40%, so a full-brightness color with value 1.0 becomes value 0.4
        // for the underlay.
        hsv[2] *= 0.4f;
        
        tintPaint.setColor(Color.HSVToColor(hsv));
    }

    @Override
    public final void setSize(float size)
    {
        this.basePaint.setStrokeWidth(size);
        this.tintPaint.setStrokeWidth(size * 1.4f);
        // The shift applies to both axes. For size 10 the underlay is 14 wide and moved 6 right
        // and 6 down; sizes below 4 shift it up and left instead.
        this.offset = size - 4;
    }

    @Override
    public final void onTouchDown(Canvas canvas, float x, float y)
    {
        this.stroke.add(x, y);
        
        for (int i = 0; i < this.stroke.count; i++)
        {
            this.paths[0][i].moveTo(this.stroke.xs[i], this.stroke.ys[i]);
            this.paths[1][i].moveTo(this.stroke.xs[i] + offset, this.stroke.ys[i] + offset);
            this.prevX[i] = this.stroke.xs[i];
            this.prevY[i] = this.stroke.ys[i];
            this.offsetX[i] = this.stroke.xs[i] + offset;
            this.offsetY[i] = this.stroke.ys[i] + offset;
        }
    }

    @Override
    public final void onTouchMove(float x, float y)
    {
        this.stroke.add(x, y);
        
        for (int i = 0; i < this.stroke.count; i++)
        {
            // Midpoint smoothing: the previous point is the control and the midpoint is the end,
            // so prev (0,0) and new (10,4) add a curve ending at (5,2).
            this.paths[0][i].quadTo(this.prevX[i], this.prevY[i], (this.stroke.xs[i] + this.prevX[i]) / 2, (this.stroke.ys[i] + this.prevY[i]) / 2);
            // offsetX already includes the offset, so the end is the shifted midpoint.
            this.paths[1][i].quadTo(this.offsetX[i], this.offsetY[i], (this.stroke.xs[i] + this.offsetX[i] + this.offset) / 2f, (this.stroke.ys[i] + this.offsetY[i] + this.offset) / 2f);
            this.prevX[i] = this.stroke.xs[i];
            this.prevY[i] = this.stroke.ys[i];
            this.offsetX[i] = this.stroke.xs[i] + offset;
            this.offsetY[i] = this.stroke.ys[i] + offset;
        }
    }

    @Override
    public final void drawFrame(Canvas canvas, float x, float y)
    {
        // Clearing first means each frame shows only the paths redrawn below, not the pixels of
        // earlier frames.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.strokeScale = 1.0f;
        
        // With step 1.0 the timer reaches 5 on every fifth frame, and the current point is added
        // then. angle advances only in mode 2, because && skips the increment otherwise, and it
        // wraps to 0 at 360.
        timer = (float) ((double) timer + step);
        if (timer >= 5.0f)
        {
            this.stroke.add(x, y);
            if (this.gesture.mode == 2 && (angle += 1.0) >= 360.0)
                angle = 0.0;
            timer = 0.0f;
        }
        for (int i = 0; i < this.stroke.count; i++)
        {
            // The underlay is drawn first so the main line covers it.
            canvas.drawPath(this.paths[1][i], this.tintPaint);
            canvas.drawPath(this.paths[0][i], this.basePaint);
        }
    }

    @Override
    public final void onTouchUp(Canvas canvas)
    {
        // Resetting drops this stroke's geometry, so the next touch down starts fresh paths.
        for (int i = 0; i < this.stroke.count; i++)
        {
            this.paths[0][i].reset();
            this.paths[1][i].reset();
        }
    }
}
