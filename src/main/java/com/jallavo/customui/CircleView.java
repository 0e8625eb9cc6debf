/*
 * Draws a round view. When a bitmap is set, it is scaled to fit inside the view, centred, and
 * clipped to a circle; otherwise a filled circle in the current color is drawn. The image comes
 * from a layout attribute, setDrawableId or setImage, and setColor clears it so the color shows
 * again. Every setter calls invalidate so onDraw runs with the new state, and onDraw reuses the
 * path, rectangle and matrix fields instead of allocating them on each frame.
 */
package com.jallavo.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jallavo.glowkaleidoscope.R;

public class CircleView extends View
{
    public Bitmap image;
    public Paint paint = new Paint(1);
    public int color = -16711936;
    public Path path = new Path();
    public RectF viewRect = new RectF();
    public RectF bitmapRect = new RectF();
    public Matrix matrix = new Matrix();

    public CircleView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        if (paramAttributeSet != null)
        {
            // Reads circleColor, falling back to Color.GREEN, and circleDrawable; a drawable id of
            // 0 means none was given, so the color circle stays.
            TypedArray typedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.CircleView, 0, 0);
            this.color = typedArray.getColor(R.styleable.CircleView_circleColor, Color.GREEN);
            int drawableId = typedArray.getResourceId(R.styleable.CircleView_circleDrawable, 0);
            if (drawableId != 0) {
                setDrawableId(drawableId);
            }
            typedArray.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        // Both radius and centre come from the width alone, so the circle is centred only in a
        // square view: a view 200 wide gets radius 100 at (100, 100), whatever its height.
        float radius = getWidth() / 2f;
        if (this.image != null)
        {
            this.path.reset();
            this.path.addCircle(radius, radius, radius, Path.Direction.CW);
            // Clipping before drawing trims the bitmap's corners to the circle.
            paramCanvas.clipPath(this.path);
            this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
            this.bitmapRect.set(0.0F, 0.0F, this.image.getWidth(), this.image.getHeight());
            this.matrix.reset();
            // CENTER keeps the aspect ratio and fits the whole bitmap inside the view: a 400x200
            // bitmap in a 200x200 view scales by 0.5 to 200x100 and is shifted down 50, leaving
            // empty strips above and below.
            this.matrix.setRectToRect(this.bitmapRect, this.viewRect, Matrix.ScaleToFit.CENTER);
            paramCanvas.drawBitmap(this.image, this.matrix, this.paint);
            // Returning here skips the color circle, so an image and the color are never drawn
            // together.
            return;
        }
        this.paint.setColor(this.color);
        paramCanvas.drawCircle(radius, radius, radius, this.paint);
    }

    public void setColor(int paramInt)
    {
        // The image must be cleared, because onDraw prefers any non-null image over the color.
        this.image = null;
        this.color = paramInt;
        invalidate();
    }

    public void setDrawableId(int paramInt)
    {
        if (paramInt != 0) {
            try
            {
                Drawable drawable = getContext().getResources().getDrawable(paramInt);
                // A BitmapDrawable's own bitmap is used as is; any other drawable is painted at
                // its intrinsic size into a new ARGB_8888 bitmap.
                if ((drawable instanceof BitmapDrawable)) {
                    this.image = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // A drawable with no intrinsic size reports -1, which makes createBitmap
                    // throw; the catch below then clears the image, so the color circle is drawn.
                    this.image = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(this.image);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                invalidate();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                this.image = null;
                invalidate();
                return;
            }
        }
        // Id 0 clears the image like setColor does, but keeps the current color.
        this.image = null;
        invalidate();
    }

    /**
     * A null bitmap here also falls back to the color circle.
     */
    public void setImage(Bitmap bitmap)
    {
        this.image = bitmap;
        invalidate();
    }
}
