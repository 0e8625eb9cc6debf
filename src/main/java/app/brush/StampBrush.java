/*
 * Stamp brush that draws bitmaps at each stroke point every frame instead of lines. Colors are
 * painted into the stamps in advance. setPrimaryColor draws a filled oval onto targetCanvas, and
 * setSecondaryColor draws a darker oval, twice as tall for its width, onto brushCanvas, whose
 * bitmap drawFrame centers on each point. setColor, and touch down in modes 1 and 3, refresh both
 * ovals, the second at 40% of the first's brightness.
 */
package app.brush;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.TypedValue;

import app.brush.util.BitmapSet;

public final class StampBrush extends BaseBrush
{
    public StampBrush(final Context context)
    {
        super(context);

        basePaint = new Paint();
        tintPaint = new Paint();

        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setColor(Color.WHITE);
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAlpha(255);

        tintPaint = new Paint();

        tintPaint.setAntiAlias(true);
        tintPaint.setDither(true);
        tintPaint.setStyle(Paint.Style.FILL);
        tintPaint.setStrokeJoin(Paint.Join.ROUND);
        tintPaint.setStrokeCap(Paint.Cap.ROUND);
        tintPaint.setAlpha(255);

        setSize(0.4f);

        Resources r = context.getResources();

        // Converts 1 dip to pixels for this display, so at density 2.0 one dip is 2 pixels and
        // BitmapSet receives 0.8.
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());

        brushBuffer = new BitmapSet(pixel * 0.4f);
        brushBitmap = brushBuffer.bitmap;
        brushCanvas = brushBuffer.canvas;
        // sizeFactor scales the secondary oval drawn in setSecondaryColor.
        sizeFactor = brushBuffer.size;
    }

    @Override
    public final void onTouchDown(Canvas canvas, float x, float y)
    {
        this.timer = 0.0f;

        int mode = gesture.mode;

        // Only modes 1 and 3 repaint the stamps from the gesture color at touch down; other modes
        // keep the current ovals.
        if (mode == 3 || mode == 1)
        {
            setPrimaryColor(gesture.getColor());

            float[] hsv = new float[3];
            Color.colorToHSV(gesture.getColor(), hsv);
            hsv[2] *= 0.4f;

            setSecondaryColor(Color.HSVToColor(hsv));
        }
    }

    @Override
    public final void drawFrame(Canvas canvas, float x, float y)
    {
        stroke.add(x, y);

        for (int i = 0; i < stroke.count; i++)
        {
            float xcoord = stroke.xs[i];
            float ycoord = stroke.ys[i];

            canvas.drawBitmap(buffer, xcoord, ycoord, null);
            // Subtracting half the bitmap size centers the stamp on the point, using integer
            // halves, so a 45-wide bitmap shifts by 22. The buffer bitmap is instead placed with
            // its top-left corner at the point.
            canvas.drawBitmap(this.brushBitmap, xcoord - this.brushBitmap.getWidth() / 2, ycoord - this.brushBitmap.getHeight() / 2, null);
        }
    }

    @Override
    public final void setColor(int color) {
        setPrimaryColor(color);

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.4f;
        setSecondaryColor(Color.HSVToColor(hsv));
    }

    public final void setPrimaryColor(int color)
    {
        basePaint.setColor(color);
        // Clearing first makes each call replace the old oval rather than draw over it.
        targetCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // The oval is 45 by 5 times strokeScale, anchored at the top-left corner of the canvas.
        this.targetCanvas.drawOval(new RectF(0, 0, strokeScale * 45.0f, strokeScale * 5.0f), basePaint);
    }

    public final void setSecondaryColor(int color)
    {
        tintPaint.setColor(color);
        brushCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // This oval is 45 by 10 times sizeFactor, so for the same scale it is twice as tall as the
        // primary one.
        this.brushCanvas.drawOval(new RectF(0, 0, sizeFactor * 45.0f, sizeFactor * 10.0f), tintPaint);
    }
}
