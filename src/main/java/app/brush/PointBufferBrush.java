/*
 * Base for brushes that render the touch points themselves. Touch-down sets drawing and copies the
 * stroke points into pointXs and pointYs, moves add points to the stroke, and touch-up clears
 * drawing and the points list. While drawing, drawFrame refreshes the color in modes 4 and 5 and
 * hands each frame to renderPoints. Every override except renderPoints is final, so subclasses
 * change only the rendering.
 */
package app.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;

public class PointBufferBrush extends Brush {

	public boolean drawing = false;
	public final ArrayList<PointF> points = new ArrayList<PointF>();
	public final float[] pointXs = new float[20], pointYs = new float[20];
	
	public PointBufferBrush(){
		basePaint = new Paint();
		tintPaint = new Paint();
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
	public final void setSize(float value){ 
		basePaint.setStrokeWidth(value); 
		tintPaint.setStrokeWidth(value * 3f);
		// The halo is three times the core width and blurred by the same radius.
		tintPaint.setMaskFilter(new BlurMaskFilter(value * 3f, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public final void setColor(int color){
		basePaint.setColor(Color.WHITE);
		// The core stays white; only the halo takes the color.
		tintPaint.setColor(color);
	}
	
	@Override
	public final void onTouchDown(Canvas buffer,float touchX, float touchY) {
		drawing = true;
		timer = 0;
		stroke.add(touchX, touchY);
		for (int i = 0; i < stroke.count; i++) {
			pointXs[i] = stroke.xs[i];
			pointYs[i] = stroke.ys[i];
		}
	}
	
	@Override
	public final void onTouchMove(float touchX, float touchY) {
		stroke.add(touchX, touchY);
	}
	
	@Override
	public final void onTouchUp(Canvas targetCanvas) {
		drawing = false;
		points.clear();
	} 
	
	@Override
	public final boolean isContinuous(){ return true; }
	
	@Override
	public final void drawFrame(Canvas targetCanvas, float interpolationFactor, float time){
		if (drawing) {			
			// Color modes: update each frame for active modes
			if (gesture.mode == 4 || gesture.mode == 5)
				setColor(gesture.getColor());
			
			strokeScale = 1;

            // The position arrives as interpolationFactor and time and is passed on as is.
            renderPoints(targetCanvas, interpolationFactor, time);
		}
	}

    // Draws the buffered points; subclasses supply the drawing
    public void renderPoints(Canvas targetCanvas, float interpolationFactor, float time){
        throw null;
    }
	
}
