/*
 * Shared base for pen brushes that draw one segment per frame while a touch is held. onTouchDown
 * sets the drawing flag and seeds the per-entry last-point arrays from the stroke. onTouchMove
 * only records points, drawFrame hands each frame to the subclass's drawSegment, and onTouchUp
 * stops drawing and empties the point history. Subclasses share basePaint, the last-point arrays
 * and alloyPoints, which holds the points drawn during the current touch so that nearby ones can
 * be connected.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

import drawing.BrushState;

public abstract class BasePenBrush extends Brush {

    public boolean drawing = false;
    /**
     * Points of the current touch, added by subclasses in drawSegment and cleared on touch up so
     * connections do not reach back into an earlier stroke.
     */
    public final ArrayList<PointF> alloyPoints = new ArrayList<>();

    /**
     * End of the last drawn segment for each stroke entry, in 20 slots; the next segment starts
     * from here.
     */
    public final float[] fuseXCoordinates = new float[20];
    public final float[] fuseYHeights = new float[20];

    public BasePenBrush() {
        // Base paint setup
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setColor(Color.WHITE);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeJoin(Paint.Join.ROUND);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        basePaint.setAlpha(255);
        basePaint.setXfermode(null);
    }

    @Override
    public final void drawFrame(Canvas canvas, float x, float y) {
        if (drawing) {
            strokeScale = 1.0f;
            
            final BrushState gesture = this.gesture;
            int mode = this.gesture.mode;
            
            // Modes 4 and 5 re-read the gesture color on every frame, so the paint follows color
            // changes in the middle of a stroke.
            if (mode == 5 || mode == 4) {
                setColor(gesture.getColor());
            }
            
            drawSegment(canvas, x, y);
        }
    }

    public abstract void drawSegment(final Canvas canvas, final float x, final float y);

    @Override
    public final boolean isContinuous() {
        return true;
    }

    @Override
    public final void setSize(float size) {
        basePaint.setStrokeWidth(size);
    }

    @Override
    public final void setColor(int color) {
        basePaint.setColor(color);
    }

    @Override
    public void onTouchDown(Canvas canvas, float x, float y) {
        drawing = true;
        timer = 0.0f;
        
        stroke.add(x, y);
        
        for (int i = 0; i < stroke.count; i++) {
            fuseXCoordinates[i] = stroke.xs[i];
            fuseYHeights[i] = stroke.ys[i];
        }
    }

    @Override
    public final void onTouchMove(float x, float y) {
        stroke.add(x, y);
    }

    @Override
    public final void onTouchUp(Canvas canvas) {
        drawing = false;
        alloyPoints.clear();
    }
}
