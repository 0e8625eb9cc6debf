/*
 * Draws a glowing line. Each frame adds one short segment from the last point to the newest,
 * painted first as a wide blurred halo in the chosen color and then as a thin white core. Touch
 * down turns drawing on and seeds the per-entry start points, moves only record points, and touch
 * up turns drawing off and resets the paths. fuseXCoordinates and fuseYHeights carry the end of
 * each segment into the next frame.
 */
package app.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import drawing.BrushState;

public final class GlowBrush extends Brush
{
    public boolean drawing = false;
    /**
     * Scratch paths, one per stroke entry, that are rebuilt and reset on every frame.
     */
    public final Path[] paths = new Path[20];
    public final Path[] shadowPaths = new Path[20];
    public final float[] fuseXCoordinates = new float[20];
    public final float[] fuseYHeights = new float[20];

    public GlowBrush ()
    {
        for (int i = 0; i < paths.length; i++)
        {
            paths[i] = new Path();
            shadowPaths[i] = new Path();
        }

        super.basePaint = new Paint();
        super.tintPaint = new Paint();

        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setColor(Color.WHITE);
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
        // SCREEN blending lightens whatever lies under the halo instead of covering it.
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    @Override
    public final boolean isContinuous() {
        return true;
    }

    @Override
    public final void setColor(int color)
    {
        // The core stays white whatever color is passed; only the halo takes the color.
        basePaint.setColor(Color.WHITE);
        tintPaint.setColor(color);
    }

    @Override
    public final void setSize(float size)
    {
        this.basePaint.setStrokeWidth(size);
        // Halo width and blur radius are both three times the size, so size 4 gives a 12-wide
        // stroke blurred by 12.
        tintPaint.setStrokeWidth(size * 3.0f);
        this.tintPaint.setMaskFilter(new BlurMaskFilter(size * 3, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public final void onTouchDown(Canvas canvas, float x, float y)
    {
        this.drawing = true;
        this.timer = 0.0f;
        this.stroke.add(x, y);

        for (int i = 0; i < this.stroke.count; i++)
        {
            this.paths[i].moveTo(this.stroke.xs[i], this.stroke.ys[i]);
            this.fuseXCoordinates[i] = this.stroke.xs[i];
            this.fuseYHeights[i] = this.stroke.ys[i];
        }
    }

    @Override
    public final void onTouchMove(float x, float y)
    {
        this.stroke.add(x, y);
    }

    @Override
    public final void drawFrame(Canvas canvas, float x, float y)
    {
        if (drawing)
        {
            final BrushState gesture = this.gesture;
            final int mode = gesture.mode;
            
            // Modes 4 and 5 refresh the halo color from the gesture on every frame.
            if (mode == 4 || mode == 5)
                setColor(gesture.getColor());

            this.strokeScale = 1.0f;

            this.stroke.add(x, y);

            for (int i = 0; i < this.stroke.count; i++)
            {
                // The control point equals the start, so the quadratic reduces to a straight
                // segment from the stored end to the newest point.
                this.paths[i].moveTo(this.fuseXCoordinates[i], this.fuseYHeights[i]);
                this.paths[i].quadTo(this.fuseXCoordinates[i], this.fuseYHeights[i], this.stroke.xs[i], this.stroke.ys[i]);
                canvas.drawPath(this.paths[i], this.tintPaint);
                canvas.drawPath(this.paths[i], this.basePaint);
                // Resetting after drawing keeps each path to one segment, so earlier segments are
                // not drawn again on later frames.
                this.paths[i].reset();
                this.fuseXCoordinates[i] = this.stroke.xs[i];
                this.fuseYHeights[i] = this.stroke.ys[i];
            }
        }
    }

    @Override
    public final void onTouchUp(Canvas canvas)
    {
        this.drawing = false;

        for (int i = 0; i < this.stroke.count; i++)
            this.paths[i].reset();
    }
}
