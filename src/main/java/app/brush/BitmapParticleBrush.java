/*
 * Stamps randomly chosen, rotated and scaled bitmaps along a gesture instead of drawing lines.
 * setSize derives a spacing from the first bitmap's width. drawFrame counts calls in timer until
 * that spacing is reached, then adds the frame's point to stroke and stamps one bitmap per stroke
 * entry. Each stamp draws a shadow bitmap with tintPaint under the main bitmap with basePaint, so
 * setColor reaches only the shadow. The touch callbacks do nothing, so all output comes from
 * drawFrame.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public final class BitmapParticleBrush extends Brush {
    /**
     * bitmaps, shadowBitmaps and bitmapCount must be set before drawFrame runs. bitmapCount must
     * be positive and no larger than either array, because it bounds the random index into both.
     */
    public Bitmap bitmaps[];
    public Bitmap shadowBitmaps[];
    public int bitmapCount;
    public float scaleFactor = 1f;
    public int rotationRange = 30;
    public int minScalePercent = 50;
    public float spreadWidth = 0f;
    public final Random random = new Random();
    public final Matrix matrix = new Matrix();
    public float brushSize;
    /**
     * drawFrame adds this to timer on every call; with the value 1 the spacing counts calls.
     */
    public final float baseSize;

    @Override
    public final boolean isContinuous() {
        return false;
    }

    @Override
    public final void setSize(float size) {
        brushSize = size;
        if (bitmaps != null && bitmaps.length > 0) {
            // Example: a 120-pixel-wide bitmap, scaleFactor 1 and size 15 give 120 × 15 / 60 = 30,
            // so a stamp lands on every 30th call. Until setSize runs, spreadWidth stays 0 and
            // every call stamps.
            spreadWidth = (float)bitmaps[0].getWidth() * scaleFactor * brushSize / 60f;
        }
    }

    @Override
    public final void setColor(int color) {
        // -1 is opaque white; the chosen color goes only to tintPaint, which draws the shadow
        // bitmaps.
        basePaint.setColor(-1);
        tintPaint.setColor(color);
    }

    public BitmapParticleBrush() {

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
		basePaint.setDither(true);
		basePaint.setColor(-1);
		basePaint.setFilterBitmap(true);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAlpha(255);

        tintPaint = new Paint();
        tintPaint.setAntiAlias(true);
		tintPaint.setDither(true);
		tintPaint.setStyle(Paint.Style.STROKE);
		tintPaint.setStrokeJoin(Paint.Join.ROUND);
        tintPaint.setStrokeCap(Paint.Cap.ROUND);
        tintPaint.setAlpha(255);
        tintPaint.setXfermode(null);

        brushSize = 15f;
        baseSize = 1f;
    }

    @Override
    public final void drawFrame(Canvas canvas, float dx, float dy) {
        strokeScale = 1f;
        // stamp only after enough has accumulated since the last stamp
        timer += baseSize;
        if (timer >= spreadWidth) {
            stroke.add(dx, dy);

            // mode 2 spins the angle, modes 4 and 5 take their color from the gesture state
            if (gesture.mode == 2
                && (angle += 1f) >= 360f) {
                angle = 0f;
            }
            if (gesture.mode == 4
                || gesture.mode == 5) {
                setColor(gesture.getColor());
            }

            for (int i = 0; i < stroke.count; i++) {
                float x = stroke.xs[i];
                float y = stroke.ys[i];

                int brushIndex = random.nextInt(bitmapCount);
                // With rotationRange 30 the bound is 61, giving -30 to 30 degrees. A negative
                // range, or a minScalePercent above 100 on the next line, makes nextInt throw.
                int rotation = random.nextInt(2 * rotationRange + 1) - rotationRange;
                // With minScalePercent 50 this draws 50 to 100, a factor of 0.5 to 1.0.
                float brushScale = (float)(random.nextInt(100 - minScalePercent + 1) + minScalePercent) / 100f;

                float width = bitmaps[brushIndex].getWidth() * brushScale * (brushSize / 60f);
                float height = bitmaps[brushIndex].getHeight() * brushScale * (brushSize / 60f);

                matrix.reset();

                // Rotates about the bitmap's unscaled center (integer halves), then scales from
                // the origin. The translate then subtracts half the scaled size, so the stamp's
                // center lands on (x, y).
                matrix.postRotate(rotation,bitmaps[brushIndex].getWidth() / 2,bitmaps[brushIndex].getHeight() / 2);

                float scale = brushScale * (brushSize / 60f);
                matrix.postScale(scale, scale);
                matrix.postTranslate(x - width / 2f, y - height / 2f);
                canvas.save();
                canvas.drawBitmap(shadowBitmaps[brushIndex], matrix, tintPaint);
                canvas.drawBitmap(bitmaps[brushIndex], matrix, basePaint);
                canvas.restore();
            }
            // Only a stamping call clears the counter, so the next stamp waits another spreadWidth
            // calls.
            timer = 0f;
        }
	}

    @Override
    public final void onTouchDown(Canvas canvas, float x, float y) {}

    @Override
    public final void onTouchMove(float x, float y) {}

    @Override
    public final void onTouchUp(Canvas canvas) {}
}
