package app.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

/*
 * Stamp brush: paints a dotted pattern into the buffer bitmap at touch-down,
 * then prints that bitmap at the stroke points every other frame.
 */
public final class DottedStampBrush extends BaseBrush {

    public DottedStampBrush(Context context) { super(context); }
	
    /**
     * Re-reads the buffer from the trail set so a setSize call made since the last stroke takes
     * effect. Resetting timer makes the first print land on the second frame after touch-down.
     */
    @Override
	public void onTouchDown(Canvas buffer, float touchX, float touchY) {
        // Buffer setup: take the bitmap sized in setSize
        this.buffer  = trail.bitmap;
        targetCanvas  = trail.canvas;
        strokeScale   = trail.size;
        timer = 0;

        // Paint the dotted pattern (9 circles)
        paintImprint(targetCanvas);
	}
	
    @Override
	public void onTouchMove(float touchX, float touchY) {
		
	}
	
    @Override
	public void onTouchUp(Canvas targetCanvas) {
		
	} 
	
    @Override
	public void drawFrame(Canvas targetCanvas, float interpolationFactor, float time){
        stroke.add(interpolationFactor, time);

        // Print the stamp every other frame
        if ((timer += 1) > 1) {
            for (int i = 0; i < stroke.count; i++)
                targetCanvas.drawBitmap(this.buffer, stroke.xs[i], stroke.ys[i], null);
            timer = 0;
        }
	}

    /** Paints the 9 circles of the stamp pattern. */
    private void paintImprint(Canvas canvas) {
        // Clears the previous pattern so the old colour does not show through when the stamp is
        // repainted.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int c = gesture.getColor();
        tintPaint.setColor(c);
        // Set after setColor, because setColor also replaces the alpha.
        tintPaint.setAlpha(200);

        // Corners, edge midpoints and centre of a 20×20 grid
        canvas.drawCircle(strokeScale * 1, strokeScale * 1, strokeScale * 0.5f, tintPaint);
        canvas.drawCircle(strokeScale * 19, strokeScale * 19, strokeScale * 0.6f, tintPaint);
        canvas.drawCircle(strokeScale * 1, strokeScale * 19, strokeScale * 0.5f, tintPaint);
        canvas.drawCircle(strokeScale * 19, strokeScale * 1, strokeScale * 0.6f, tintPaint);
        canvas.drawCircle(strokeScale * 10, strokeScale * 5, strokeScale * 0.5f, tintPaint);
        canvas.drawCircle(strokeScale * 10, strokeScale * 15, strokeScale * 0.6f, tintPaint);
        canvas.drawCircle(strokeScale * 5, strokeScale * 10, strokeScale * 0.5f, tintPaint);
        canvas.drawCircle(strokeScale * 15, strokeScale * 10, strokeScale * 0.6f, tintPaint);
        canvas.drawCircle(strokeScale * 10, strokeScale * 10, strokeScale * 0.6f, tintPaint);
    }
}
