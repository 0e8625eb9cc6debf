/*
 * Stamps randomly chosen bitmaps at the current position on a frame timer rather than by distance.
 * Each drawFrame adds interval to timer. Once timer reaches spacing and bitmaps are set, the
 * position passed as interpolationFactor and time becomes a stroke point, every stroke point gets
 * a stamp with a random bitmap, rotation and scale, and the timer restarts. Touch events are
 * ignored, and mode 2 steps the hue angle with each stamp.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public final class TimedScatterBrush extends Brush{

	public Bitmap[] bitmaps;
	public int bitmapCount;
	public final float interval;
	public final Random random = new Random();
    public final Matrix matrix = new Matrix();
	public float size;
	public float bitmapScale = 1.0f;
	public int rotationRange = 30;
	public int minScale = 50;
	public float spacing = 0f;
	public boolean tinted = false;
	
	public TimedScatterBrush(){
		basePaint = new Paint();
		basePaint.setAntiAlias(true);
		basePaint.setDither(true);
		basePaint.setFilterBitmap(true);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
		basePaint.setAlpha(255);
		
		size = 15;
		interval = 1;
	}
	
	public void setBitmaps(Bitmap[] value){
		bitmaps = value;
        if (bitmaps != null) {
            bitmapCount = bitmaps.length;
			// Here spacing acts as a frame count: a 60-pixel bitmap at size 15 gives 15, so one
			// stamp every 15 frames.
			spacing = (bitmaps[0].getWidth() * bitmapScale * size)/60f;
		}
	}
	
	@Override
	public void setSize(float value){
		size = value;
		if (bitmaps != null && bitmaps.length > 0)
			spacing = (bitmaps[0].getWidth() * bitmapScale * size)/60f;
	}

	@Override
	public void setColor(int color){
		// The color applies only when tinted is set, so in modes 4 and 5 untinted stamps keep the
		// paint's current color.
		if (tinted) basePaint.setColor(color);
	}
	
	@Override
	public void onTouchDown(Canvas buffer,float touchX, float touchY) {
		
	}
	
	@Override
	public void onTouchMove(float touchX, float touchY) {
		
	}
	
	@Override
	public void onTouchUp(Canvas targetCanvas) {
		
	} 
	
	@Override
	public boolean isContinuous(){ return false; }
	
	@Override
	public void drawFrame(Canvas targetCanvas, float interpolationFactor, float time){
		strokeScale = 1;
		// interval is 1, so timer counts the frames since the last stamp.
		timer += interval;
		
		// With spacing 0 a stamp is placed every frame; with no bitmaps set nothing is stamped.
		if (timer >= spacing && bitmaps != null) {
			stroke.add(interpolationFactor, time);
			int mode = gesture.mode;

			// Mode 2: advance the hue angle each step
			if (mode == 2 && (angle += 1.0) >= 360.0)
				angle = 0;

			// Color modes: update each frame for active modes
			if (mode == 4 || mode == 5)
				setColor(gesture.getColor());

            // Stamp painting: draw stamps at stroke positions
            for (int i = 0;i < stroke.count;i++){
				int bitmapIndex = random.nextInt(bitmapCount);
				int rotationAngle = random.nextInt(rotationRange * 2 + 1) - rotationRange;
				// From minScale to 100 percent, 0.50 to 1.00 by default, then multiplied by
				// size/60 (0.25 at size 15).
				float scale = (random.nextInt(100 - minScale + 1) + minScale)/100f;
				float finalScale = size/60f;
				float actualW = bitmaps[bitmapIndex].getWidth() * scale * finalScale;
				float actualH = bitmaps[bitmapIndex].getHeight() * scale * finalScale;

                // Stamp transformation: rotate → scale → translate (centred) → draw
                matrix.reset();
                // Rotates about the unscaled centre, then scales, then shifts by half the scaled
                // size so the stamp is centred on the point.
                matrix.postRotate(rotationAngle, bitmaps[bitmapIndex].getWidth() / 2, bitmaps[bitmapIndex].getHeight() / 2);
				matrix.postScale(scale * finalScale, scale * finalScale);
				matrix.postTranslate(stroke.xs[i] - actualW / 2f, stroke.ys[i] - actualH / 2f);
				
				targetCanvas.save();
				targetCanvas.drawBitmap(bitmaps[bitmapIndex], matrix, basePaint);
				targetCanvas.restore();
			}

			// Reset only after stamping, so frames below spacing keep adding up.
			timer = 0;
		}
	}
}
