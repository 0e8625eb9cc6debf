/*
 * Draws a glowing, smoothed path that follows the touch, with one Path for each stroke point.
 * Touch-down restarts the paths and sets drawing, moves extend them with quadratic segments, and
 * touch-up clears them. While drawing, each frame clears the canvas and redraws every path, a
 * blurred colored halo under a white core. After touch-up, drawFrame leaves the canvas as it is.
 */
package app.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

public final class GlowPathBrush extends Brush {
	
	public final Path[] paths = new Path[20];
	public final float[] lastXs = new float[20], lastYs = new float[20];
	public float lastX, lastY;
	public boolean drawing = false;
	
	public GlowPathBrush(){
		for (int i = 0; i < paths.length; i++) paths[i] = new Path();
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
		tintPaint.setXfermode(null);
	}
	
	@Override
	public void setSize(float value){
		basePaint.setStrokeWidth(value); 
		tintPaint.setStrokeWidth(value * 4f);
		// The halo is four times the core width and blurred by the same radius, so size 5 gives a
		// 20-pixel blur.
		tintPaint.setMaskFilter(new BlurMaskFilter(value * 4f, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public void setColor(int color){
		basePaint.setColor(Color.WHITE);
		tintPaint.setColor(color);
	}
	
	@Override
	public void onTouchDown(Canvas buffer,float touchX, float touchY) {
		drawing = true;
		timer = 0;
		stroke.add(touchX, touchY);
		for (int i = 0; i < stroke.count; i++) {
			// Reset so a new stroke doesn't continue the previous stroke's path.
			paths[i].reset();
			paths[i].moveTo(stroke.xs[i], stroke.ys[i]);
			lastXs[i] = stroke.xs[i];
			lastYs[i] = stroke.ys[i];
		}
		lastX = touchX;
		lastY = touchY;
	}
	
	@Override
	public void onTouchMove(float touchX, float touchY) {
		float dx = Math.abs(touchX - lastX);
		float dy = Math.abs(touchY - lastY);
		// Points are added to the stroke even when no segment is built for them.
		stroke.add(touchX, touchY);
        // Distance is measured from the last segment end: lastX/lastY move only when a segment is
        // added, so slow moves add up until they pass the threshold.
        if (dx >= 4 || dy >= 4) {
			for (int i = 0;i < stroke.count;i++){
				// The previous point is the control and the midpoint to the new point is the end,
				// so segments meet smoothly: from (0,0) to (8,0) the curve ends at (4,0).
				paths[i].quadTo(lastXs[i], lastYs[i], (stroke.xs[i] + lastXs[i]) / 2.0f, (stroke.ys[i] + lastYs[i]) / 2.0f);
				lastXs[i] = stroke.xs[i];
				lastYs[i] = stroke.ys[i];
			}
			lastX = touchX;
			lastY = touchY;
		}
	}
	
	@Override
	public void onTouchUp(Canvas targetCanvas) {
        drawing = false;

		for (int i = 0;i < stroke.count;i++) paths[i].reset();
	} 
	
	@Override
	public boolean isContinuous(){ return true; }
	
	@Override
	public void drawFrame(Canvas targetCanvas, float interpolationFactor, float time){

        if (drawing) {
            // Cleared each frame because the paths already hold the whole stroke so far.
            targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			for (int i = 0;i < stroke.count;i++) {
				targetCanvas.drawPath(paths[i], tintPaint);
				// The white core is drawn after the halo so it stays on top.
				targetCanvas.drawPath(paths[i], basePaint);
			}
		}
	}
}
