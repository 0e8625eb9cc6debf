/*
 * Keeps a finished picture bitmap and a stroke layer of the same size, each with its own Canvas.
 * Touch calls first store the point through setPosition, then pass it to the current brush, which
 * draws into the layer. touchUp composites the layer onto the picture and clears the layer, and
 * draw paints the picture with the layer on top. EventHandler swaps the brush by table index,
 * hands it the shared point buffer and colour state, and reapplies the stored width and the
 * current colour.
 */
package drawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import app.brush.BaseBrush;
import app.brush.BitmapParticleBrush;
import app.brush.Brush;
import app.brush.DashedBrush;
import app.brush.DistanceScatterBrush;
import app.brush.DoubleLineBrush;
import app.brush.FadingAlphaBrush;
import app.brush.GlowBrush;
import app.brush.GlowPathBrush;
import app.brush.GlowSparseBrush;
import app.brush.GlowStrokeBrush;
import app.brush.GrowingParticleBrush;
import app.brush.JitterBrush;
import app.brush.NetBrush;
import app.brush.ParticleBrush;
import app.brush.RainbowStrokeBrush;
import app.brush.ScatterBrush;
import app.brush.SmoothBrush;
import app.brush.SmoothStrokeBrush;
import app.brush.SparseWebBrush;
import app.brush.SpectrumBrush;
import app.brush.StampBrush;
import app.brush.DottedStampBrush;
import app.brush.TimedScatterBrush;
import app.brush.TrailWebBrush;
import app.brush.WebBrush;
import app.brush.util.PointBuffer;

/**
 * The kaleidoscope canvas: drives the current brush with the mirrored copies of each touch point
 * and keeps the picture in an offscreen bitmap. A stroke is drawn into its own layer (some brushes
 * redraw their whole path there every frame) and joins the picture at touch-up.
 */
public final class BrushRenderer {
    /** Number of brushes in the table that {@link EventHandler#handle} indexes. */
    public static final int BRUSH_COUNT = 24;

    /**
     * Passed only to the stamp brushes at indices 19 and 20.
     */
    public final Activity activity;
    /**
     * Each new brush reads its colour from here and keeps it as its gesture.
     */
    public final BrushState state;
    /**
     * Every brush made here gets this same buffer, so the mirror segment count set through
     * setMirrorSegments stays when the brush changes.
     */
    public final PointBuffer stroke;
    public final Bitmap bitmap;
    public final Bitmap layer;
    public final Canvas canvas;
    public final Canvas layerCanvas;
    public final EventHandler eventHandler = new EventHandler();
    public Brush brush;
    /**
     * The last touch position, which the touch methods read; call setPosition before each of them.
     */
    public float x, y;
    /**
     * Kept so that each new brush gets the same width; it starts at 10.
     */
    public int width = 10;
    /**
     * Built on first use and shared by the brushes at indices 21 to 23.
     */
    private Bitmap[] stamps;

    public BrushRenderer(Activity activity, BrushState state, int width, int height) {
        this.activity = activity;
        this.state = state;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        layerCanvas = new Canvas(layer);
        // stroke must be assigned before handle(0) runs, because handle gives it to the brush.
        stroke = new PointBuffer(width / 2f, height / 2f);
        // Index 0 makes a GlowBrush, so brush is set before any touch or setWidth call.
        eventHandler.handle(0);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void touchDown() {
        brush.onTouchDown(layerCanvas, x, y);
        // Drawing a frame at touch-down shows the first point without waiting for a move.
        brush.drawFrame(layerCanvas, x, y);
    }

    public void touchMove() {
        brush.onTouchMove(x, y);
        brush.drawFrame(layerCanvas, x, y);
    }

    public void touchUp() {
        brush.onTouchUp(layerCanvas);
        // The layer joins the picture before it is cleared; in the other order the stroke would be
        // lost.
        canvas.drawBitmap(layer, 0, 0, null);
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    /** Paints the picture and the stroke in progress. */
    public void draw(Canvas target) {
        target.drawBitmap(bitmap, 0, 0, null);
        target.drawBitmap(layer, 0, 0, null);
    }

    /** Clears the picture to one colour. */
    public void setBackgroundColor(int color) {
        // SRC replaces every pixel, alpha included, instead of blending the colour over the
        // picture.
        canvas.drawColor(color, PorterDuff.Mode.SRC);
        // Also drops any stroke in progress.
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    /** Brush width; the stamp brushes take it in twentieths (10 gives their own default 0.5). */
    public void setWidth(int width) {
        this.width = width;
        // For example, width 10 gives a BaseBrush 0.5 and any other brush 10.0.
        brush.setSize(brush instanceof BaseBrush ? width / 20f : width);
    }

    public void setMirrorSegments(int segments) {
        stroke.setSegments(segments);
    }

    /** A white disc, the stamp of the bitmap brushes. */
    private Bitmap[] stamps() {
        // Only the first call draws the disc; later calls return the same array.
        if (stamps == null) {
            Bitmap dot = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // A radius of 28 in a 60-px bitmap leaves a 2-px margin for the antialiased edge.
            new Canvas(dot).drawCircle(30, 30, 28, paint);
            stamps = new Bitmap[]{dot};
        }
        return stamps;
    }

    private Brush newBrush(int index) {
        // Indices 1 to 23 pick their own brush; 0 and any other value, even out of range, give a
        // GlowBrush.
        switch (index) {
            case 1: return new GlowStrokeBrush();
            case 2: return new GlowSparseBrush();
            case 3: return new RainbowStrokeBrush();
            case 4: return new SmoothStrokeBrush();
            case 5: return new SmoothBrush();
            case 6: return new GlowPathBrush();
            case 7: return new DashedBrush();
            case 8: return new DoubleLineBrush();
            case 9: return new WebBrush();
            case 10: return new SparseWebBrush();
            case 11: return new TrailWebBrush();
            case 12: return new SpectrumBrush();
            case 13: return new ScatterBrush();
            case 14: return new JitterBrush();
            case 15: return new NetBrush();
            case 16: return new ParticleBrush();
            case 17: return new GrowingParticleBrush();
            case 18: return new FadingAlphaBrush();
            case 19: return new StampBrush(activity);
            case 20: return new DottedStampBrush(activity);
            case 21: {
                DistanceScatterBrush b = new DistanceScatterBrush();
                b.setBitmaps(stamps());
                return b;
            }
            case 22: {
                TimedScatterBrush b = new TimedScatterBrush();
                b.setBitmaps(stamps());
                return b;
            }
            case 23: {
                BitmapParticleBrush b = new BitmapParticleBrush();
                b.bitmaps = stamps();
                // extractAlpha gives an alpha-only copy of the disc, which serves as the shadow.
                b.shadowBitmaps = new Bitmap[]{stamps()[0].extractAlpha()};
                b.bitmapCount = 1;
                return b;
            }
            default: return new GlowBrush();
        }
    }

    /** Recorded codes 4 and 18: choose the brush by its index in the table. */
    public final class EventHandler {
        public void handle(int index) {
            // Each call builds a fresh brush, and the old one is dropped with whatever it held.
            Brush b = newBrush(index);
            b.stroke = stroke;
            b.gesture = state;
            brush = b;
            // Going through setWidth applies the twentieths rule that fits the new brush type.
            setWidth(width);
            // In colour modes 4 and 5, getColor moves the hue on by 2 degrees, so each brush
            // change shifts the starting hue.
            b.setColor(state.getColor());
        }
    }
}
