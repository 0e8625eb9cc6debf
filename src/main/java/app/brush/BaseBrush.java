/*
 * Base for brushes that draw from an offscreen buffer: it sets up two white fill paints with a
 * 1-pixel normal blur and sizes the buffer in density-independent units. Its setSize rebuilds the
 * trail set and copies that set's bitmap, canvas and size into buffer, targetCanvas and
 * strokeScale, so those three fields always come from the same set.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import app.brush.util.BitmapSet;

public abstract class BaseBrush extends Brush{

	public BitmapSet brushBuffer;
    public Bitmap brushBitmap;
    public Canvas brushCanvas;
    public float sizeFactor;
	public final Context context;

    public BaseBrush(Context context) {
		this.context = context;
        basePaint = new Paint();
        tintPaint = new Paint();
		basePaint.setStyle(Paint.Style.FILL);
		basePaint.setColor(Color.WHITE);
		basePaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
		tintPaint.setStyle(Paint.Style.FILL);
		tintPaint.setColor(Color.WHITE);
		tintPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        // Runs after context is assigned, because setSize reads the display metrics through it.
        setSize(0.5f);
	}
	
	@Override
	public void onTouchMove(float touchX, float touchY) {

	}
	
	@Override
	public void onTouchUp(Canvas targetCanvas) {

	} 
	
	@Override
	public final boolean isContinuous(){ return false; }
	
	@Override
	public void setSize(float value){
		// Pixels per dp for this display: at density 2.0, setSize(0.5f) builds the set with 1.0.
		float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics());
		trail = new BitmapSet(scale * value);
		buffer = trail.bitmap;
		targetCanvas = trail.canvas;
		strokeScale = trail.size;
	}

}
