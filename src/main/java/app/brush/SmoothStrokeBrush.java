/*
 * Draws a solid stroke one segment per frame. While drawing, drawFrame adds the current position
 * as a stroke point, builds a segment from each stroke point's last position to its new one, then
 * draws the segment and resets the path. The target canvas is not cleared here, so the segments
 * pile up into the full line. Touch moves only add stroke points; drawFrame does all the drawing.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SmoothStrokeBrush extends Brush {

	public final Path[] paths = new Path[20];
	public final float[] lastXs = new float[20], lastYs = new float[20];
	public boolean drawing = false;
	
	public SmoothStrokeBrush(){
		for (int i = 0; i < paths.length; i++) paths[i] = new Path();
		basePaint = new Paint();
		basePaint.setAntiAlias(true);
		basePaint.setDither(true);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
		basePaint.setAlpha(255);
		basePaint.setXfermode(null);
		// Gives a default width of 10 pixels until setSize is called again.
		setSize(10);
	}
	
	@Override
	public void setSize(float value){
		basePaint.setStrokeWidth(value); 
	}

	@Override
	public void setColor(int color){
		basePaint.setColor(color);
	}
	
	@Override
	public void onTouchDown(Canvas buffer, float touchX, float touchY) {
		drawing = true;
		timer = 0;
		stroke.add(touchX, touchY);
		for (int i = 0; i < stroke.count; i++) {
			paths[i].moveTo(stroke.xs[i], stroke.ys[i]);
			lastXs[i] = stroke.xs[i];
			lastYs[i] = stroke.ys[i];
		}
	}
	
	@Override
	public void onTouchMove(float touchX, float touchY) {
		stroke.add(touchX, touchY);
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
            strokeScale = 1f;

			stroke.add(interpolationFactor, time);
			int mode = gesture.mode;

			// Color modes: update each frame for active modes
			if (mode == 4 || mode == 5)
				setColor(gesture.getColor());

            // Curve building: quadratic bezier segments
            for (int i = 0;i < stroke.count;i++) {
				// Each path holds only this frame's segment, which starts at the stored last
				// point.
				paths[i].moveTo(lastXs[i], lastYs[i]);
				// The control point equals the start, so the segment renders as a straight line to
				// the new point.
				paths[i].quadTo(lastXs[i], lastYs[i], stroke.xs[i], stroke.ys[i]);
				lastXs[i] = stroke.xs[i];
				lastYs[i] = stroke.ys[i];
			}
		}

		// Also runs when not drawing; after touch-up the paths are empty, so nothing new appears.
		for (int i = 0;i < stroke.count;i++){
			// Draw current curve and reset for next segment
			targetCanvas.drawPath(paths[i], basePaint);
			paths[i].reset();
        }
	}
}
