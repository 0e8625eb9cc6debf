/*
 * Scatters randomly chosen bitmaps along the pointer path at a fixed distance apart. Touch-down
 * gives the start point, and each drawFrame passes the current position as interpolationFactor and
 * time. Once that position has moved more than one spacing on either axis, drawFrame steps toward
 * it in spacing-sized moves, adding a stroke point at each step and stamping at every stroke
 * point. Each stamp gets a random bitmap, rotation and scale. setBitmaps must get a non-empty
 * array before drawing, because bitmaps[0] sets spacing and bitmapCount bounds the random index.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public final class DistanceScatterBrush extends Brush{

	public Bitmap[] bitmaps;
	public int bitmapCount;
	public final Random random = new Random();
    public final Matrix matrix = new Matrix();
	public float size;
	public float bitmapScale = 1.0f;
	public int rotationRange = 30;
	public int minScale = 50;
	public float spacing = 0.0f;
	public float last_x;
	public float last_y;
	
	public DistanceScatterBrush(){
		basePaint = new Paint();
		basePaint.setDither(true);
		basePaint.setFilterBitmap(true);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeJoin(Paint.Join.ROUND);
		basePaint.setStrokeCap(Paint.Cap.ROUND);
		basePaint.setAlpha(255);
		size = 15;
	}
	
	public void setBitmaps(Bitmap[] value){
		bitmaps = value;
        if (bitmaps != null) {
            bitmapCount = bitmaps.length;
			// Spacing follows the first bitmap's drawn width: a 60-pixel bitmap at size 15 gives
			// 60·1·15/60 = 15.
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
		basePaint.setColor(color);
	}
	
	@Override
	public void onTouchDown(Canvas buffer,float touchX, float touchY) {
		this.last_x = touchX;
		this.last_y = touchY;
	}
	
	@Override
	public void onTouchMove(float touchX, float touchY) {
		
	}
	
	@Override
	public void onTouchUp(Canvas targetCanvas) {
		
	} 
	
	@Override
	public boolean isContinuous(){ return true; }
	
	@Override
	public void drawFrame(Canvas targetCanvas, float interpolationFactor, float time){
		float dx = interpolationFactor - this.last_x;
		float dy = time - this.last_y;
		// The last point only moves once the finger has travelled more than one spacing
		if (Math.abs(dx) > this.spacing || Math.abs(dy) > this.spacing){
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			// Unit vector pointing toward the current position.
			float d_x = (1.0f / distance) * dx;
			float d_y = (1.0f / distance) * dy;
			int mode = gesture.mode;

			// Color modes: update each frame for active modes
			if (mode == 4 || mode == 5)
				setColor(gesture.getColor());

            // Stamp painting: draw stamps at stroke positions
            for (float pos = 1; pos <= (distance / this.spacing); pos++){
				// Runs floor(distance/spacing) steps: with spacing 15 and a 40-pixel move, stamps
				// land 15 and 30 pixels along, and the last 10 pixels are dropped when last_x and
				// last_y snap to the current position below.
				last_x += this.spacing * d_x;
				last_y += this.spacing * d_y;
				stroke.add(last_x, last_y);
				
				for (int i = 0;i < stroke.count;i++){
					int bitmapIndex = random.nextInt(bitmapCount);
					// Angle in degrees from -rotationRange to +rotationRange, which is -30 to 30
					// by default.
					int rotationAngle = random.nextInt(rotationRange * 2 + 1) - rotationRange;
					// Random scale from minScale to 100 percent, 0.50 to 1.00 by default, later
					// multiplied by size/60 (0.25 at size 15).
					float scale = (random.nextInt(100 - minScale + 1) + minScale)/100f;
					float finalScale = size/60f;
					float actualW = bitmaps[bitmapIndex].getWidth() * scale * finalScale;
					float actualH = bitmaps[bitmapIndex].getHeight() * scale * finalScale;

                    // Stamp transformation: rotate → scale → translate (centred) → draw
                    matrix.reset();
                    // Rotates about the bitmap's unscaled centre before scaling, so the stamp
                    // doesn't drift off its spot.
                    matrix.postRotate(rotationAngle, bitmaps[bitmapIndex].getWidth() / 2, bitmaps[bitmapIndex].getHeight() / 2);
					matrix.postScale(scale * finalScale, scale * finalScale);
					// Shifts back by half the scaled size so the stamp is centred on the stroke
					// point.
					matrix.postTranslate(stroke.xs[i] - actualW / 2f, stroke.ys[i] - actualH / 2f);
					
					targetCanvas.save();
					targetCanvas.drawBitmap(bitmaps[bitmapIndex], matrix, basePaint);
					targetCanvas.restore();
				}
			}
			this.last_x = interpolationFactor;
			this.last_y = time;
		}
	}
}
