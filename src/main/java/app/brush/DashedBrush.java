/*
 * Draws a glowing dashed line along the touch path, with one Path for each stroke point that touch
 * events extend. Every frame clears the canvas and redraws all paths: a wide blurred tint pass
 * first, then a narrow white dashed pass on top. drawFrame also counts frames and, on every fifth
 * one, adds a stroke point and, in mode 2, steps the hue angle.
 */
package app.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

public final class DashedBrush extends Brush {

	public final Path[] paths = new Path[20];

    public final float[] lastXs = new float[20], lastYs = new float[20];
	public float lastX, lastY;
	public final float timeStep;
	
	public DashedBrush(){
		for (int i = 0; i < paths.length; i++) paths[i] = new Path();
		new Path();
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
		basePaint.setPathEffect(new DashPathEffect(new float[]{10, 40}, 0));
		timeStep = 1;
	}
	
	@Override
	public void setSize(float value){
		basePaint.setStrokeWidth(value); 
		// Each dash is on for one stroke width and off for four: size 10 gives 10-pixel dashes
		// with 40-pixel gaps, the same as the constructor default.
		basePaint.setPathEffect(new DashPathEffect(new float[]{value * 1f, value * 4f}, 0));
		tintPaint.setStrokeWidth(value * 3f);
		// The tint is three times wider than the dash and blurred by the same amount, which makes
		// the halo behind it.
		tintPaint.setMaskFilter(new BlurMaskFilter(value * 3f, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public void setColor(int color){
		// The core stays white whatever color is chosen; only the halo takes the color.
		basePaint.setColor(Color.WHITE);
		tintPaint.setColor(color);
	}
	
	@Override
	public void onTouchDown(Canvas buffer,float touchX, float touchY) {
		stroke.add(touchX, touchY);
		for (int i = 0; i < stroke.count; i++){
			paths[i].moveTo(stroke.xs[i], stroke.ys[i]);
			lastXs[i] = stroke.xs[i];
			lastYs[i] = stroke.ys[i];
		}
		lastX = touchX;
		lastY = touchY;
	}
	
	@Override
	public void onTouchMove(float touchX, float touchY) {
        // Measured from the previous touch, which updates on every call, so only a single jump of
        // 5 pixels on either axis counts as a curve step.
        float dx = Math.abs(touchX - lastX);
		float dy = Math.abs(touchY - lastY);
		stroke.add(touchX, touchY);
		if (dx >= 5 || dy >= 5)
			for (int i = 0;i < stroke.count;i++){
				// The previous point is the control and the midpoint to the new point is the end,
				// so from (0,0) to (10,0) the curve stops at (5,0).
				paths[i].quadTo(lastXs[i], lastYs[i], (stroke.xs[i] + lastXs[i]) / 2.0f, (stroke.ys[i] + lastYs[i]) / 2.0f);
				lastXs[i] = stroke.xs[i];
				lastYs[i] = stroke.ys[i];
			}
		else
			for (int i = 0; i < stroke.count; i++){
				// Smaller moves join straight to the new point.
				paths[i].lineTo(stroke.xs[i], stroke.ys[i]);
				lastXs[i] = stroke.xs[i];
				lastYs[i] = stroke.ys[i];
			}
		lastX = touchX;
		lastY = touchY;
	}
	
	@Override
	public void onTouchUp(Canvas targetCanvas) {
		for (int i = 0;i < stroke.count;i++) paths[i].reset(); 
	} 
	
	@Override
	public boolean isContinuous(){ return true; }
	
	@Override
	public void drawFrame(Canvas targetCanvas, float interpolationFactor, float time){

        // Clearing first leaves only the current paths on the canvas.
        targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        strokeScale = 1;
		this.timer += timeStep;
		// timeStep is 1, so this runs on every fifth frame; in mode 2 angle rises by 1, and
		// reaching 360 wraps it to 0.
		if (timer >= 5){
			stroke.add(interpolationFactor, time);

			// Mode 2: advance the hue angle each step
			if (gesture.mode == 2 && (angle += 1.0) >= 360.0)
				angle = 0;

			this.timer = 0;
		}

		for (int i = 0;i < stroke.count;i++) {
			targetCanvas.drawPath(paths[i], tintPaint);
			// Drawn after the tint so the white dashes sit on top of the halo.
			targetCanvas.drawPath(paths[i], basePaint);
		}
	}
}
