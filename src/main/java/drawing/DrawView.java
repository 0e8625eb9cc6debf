/*
 * Renders a finger-drawn kaleidoscope canvas on a SurfaceView. onSizeChanged builds the shared
 * CanvasModel once, sized to the view and backed by a new bitmap, applies the saved brush, palette
 * colors and symmetry from the activity's preferences, and starts the model's render thread. Touch
 * events gather points into model.points; on release the stroke, plus a mirrored copy chosen by
 * symmetryMode, goes to drawStroke and the list is cleared. A DrawThread made for each surface
 * calls onDraw, which copies dirty pixel tiles into the overlay, draws the bitmap and stamps a
 * jittered preview of the stroke in progress.
 */
package drawing;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jallavo.activities.MagicMainActivity;
import com.jallavo.glowkaleidoscope.R;
import paths.PathGenerator;
import geometry.Geometry.Segment;
import engine.BaseEffect;
import engine.CanvasModel;
import colors.ColorMath;
import model.ModelHolder;

import java.util.ArrayList;
import java.util.Random;

/**
 * A SurfaceView painted by a DrawThread. Touch input collects points into the shared CanvasModel model,
 * and on release the stroke is rendered along with its symmetry copy.
 */
public final class DrawView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Latest touch position, rewritten on every touch event before its action is examined.
     */
    public Point startPoint;
    /**
     * Position of the last point added to the stroke; a MOVE at that same position adds nothing.
     */
    public Point currentPoint;
    /**
     * Reused for every preview stamp: onDraw sets red to 0 and green and blue to 30..199 before
     * each one.
     */
    public final ColorMath brushColor = new ColorMath(255, 0, 0);
    public final Paint strokePaint = new Paint();
    /**
     * Set once to 1 in the constructor; onDraw and onTouchEvent branch on it.
     */
    public final int mode;
    public final MagicMainActivity activity;
    /**
     * Reseeded to the same value at the start of every frame, so the preview jitter repeats
     * identically from frame to frame instead of flickering.
     */
    public final Random random;
    /**
     * Created in onSizeChanged at the view's size and handed to the CanvasModel; null until then,
     * which onDraw checks before drawing it.
     */
    public Bitmap bitmap;
    public Bitmap penBitmap;
    public Bitmap brushBitmap;
    /**
     * Replaced on each surfaceCreated, because a Thread that has finished cannot be started again.
     */
    public DrawThread drawThread;
    public Point lastPoint;
    /**
     * Whole-view rectangle cleared to black at the start of each frame; assigned in onSizeChanged.
     */
    public Rect clipRect;
    public Paint bitmapPaint, clearPaint;
    public Paint linePaint;
    public Matrix matrix;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, onDraw draws the pen
     * icon.
     */
    public boolean touching = false;

    /**
     * Loads the pen and brush-stamp bitmaps and prepares the paints; the drawing bitmap, model and
     * clipRect wait for onSizeChanged, when the size is known.
     */
    public DrawView(final MagicMainActivity activity) {
        super(activity);

        this.mode = 1;

        this.random = new Random();

        this.activity = activity;

        final Resources resources = getContext().getResources();

        penBitmap = BitmapFactory.decodeResource(resources, R.drawable.pen);
        brushBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_path_draw);

        startPoint = new Point();
        currentPoint = new Point();
        lastPoint = new Point();

        this.bitmapPaint = new Paint();
        this.linePaint = new Paint();
        linePaint.setColor(-8047616);
        linePaint.setStrokeWidth(4f);
        this.clearPaint = new Paint();

        clearPaint.setStrokeWidth(10f);

        matrix = new Matrix();

        new Rect();

        // Initialize the paint.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(new ColorMath(255, 100, 0).argb());

        // Receive surface lifecycle callbacks.
        getHolder().addCallback(this);
    }

    /**
     * True only when a model exists and the point lies in the half-open box [0, width) x [0,
     * height); for a 1080x1920 model, (1080, 5) is outside and (1079, 5) is inside.
     */
    public static boolean isInsideCanvas(final Point touch) {
        final CanvasModel canvas = ModelHolder.getInstance().model;
        return canvas != null &&
                touch.x >= 0 && touch.y >= 0 &&
                touch.x < canvas.width &&
                touch.y < canvas.height;
    }

    /**
     * Fills the bitmap black over the view's current size; bitmap must already exist, as it does
     * at the call in onSizeChanged.
     */
    public void clearCanvas() {
        // Black background.
        clearPaint.setColor(0xFF000000);
        new Canvas(bitmap).drawRect(new Rect(0, 0, getWidth(), getHeight()), clearPaint);
        invalidate();
    }

    /**
     * Called by DrawThread while it holds the surface holder's lock; the whole frame is skipped
     * until the model exists.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        if (ModelHolder.getInstance().model == null) {
            return;
        }
        clearPaint.setColor(0xFF000000);
        // Clearing the whole view first stops earlier frames' preview stamps and pen icon from
        // persisting on screen.
        canvas.drawRect(clipRect, clearPaint);

        random.setSeed(123);
        final CanvasModel model = ModelHolder.getInstance().model;
        // Only tiles flagged dirty are copied, and each flag is cleared as it is copied, so a tile
        // is uploaded once per change.
        if (model != null && model.effect != null) {
            // Copy the dirty 64x64 tiles of the pixel buffer into the bitmap.
            for (int x = 0; x < model.dirtyTiles.length; x++) {
                for (int y = 0; y < model.dirtyTiles[0].length; y++) {
                    if (model.dirtyTiles[x][y]) {
                        model.dirtyTiles[x][y] = false;
                        // Tile (x, y) starts at x*64 and y*64 and is clipped at the model's edges:
                        // with width 150, tile x=2 covers columns 128..149.
                        int startX = x << 6;
                        int startY = y << 6;
                        int endX = Math.min(startX + 64, model.width);
                        int endY = Math.min(startY + 64, model.height);

                        // Offset of the tile's first row in the row-major pixels array; for tile
                        // y=1 and width 150 it is 9600, and startX is added per call.
                        int pixelIndex = startY * model.width;

                        for (int yy = startY; yy < endY; yy++) {
                            // Copies one row of the tile per call, with the model width as stride.
                            model.overlay.setPixels(model.pixels, pixelIndex + startX, model.width, startX, yy, endX - startX, 1);
                            pixelIndex += model.width;
                        }
                    }
                }
            }
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }

        if (ModelHolder.getInstance().model != null) {
            ArrayList<Point> points = ModelHolder.getInstance().model.points;
            {
                if (points != null && points.size() > 0) {
                    // previousPoint is the last stamped point and a point is stamped only when
                    // more than 10 px from it: points at x=0, 4, 12, 20, 25 on one row stamp only
                    // 12 and 25, and the first point is never stamped.
                    Point previousPoint = points.get(0);
                    for (int i = 0; i < points.size(); ++i) {
                        final Point currentPoint = points.get(i);
                        if (GeometryUtil.distance(currentPoint, previousPoint) > 10) {
                            random.nextDouble();
                            // Offsets each stamp by -5..4 px on each axis.
                            int xForce = ((int) (random.nextDouble() * 10)) - 5;
                            int yForce = ((int) (random.nextDouble() * 10)) - 5;
                            final int blueFudged = (int) (random.nextDouble() * 170 + 30);
                            brushColor.blue = (short) blueFudged;
                            final int greenFudged = (int) (random.nextDouble() * 170 + 30);
                            brushColor.green = (short) greenFudged;
                            brushColor.red = 0;
                            strokePaint.setColor(brushColor.argb());

                            matrix.reset();
                            // Scale factor in [0.3, 1.3).
                            float size = random.nextFloat() + 0.3f;
                            matrix.postScale(size, size);
                            // Scale is applied first, then a translation placing the bitmap's
                            // top-left half its unscaled size up and left of the jittered point.
                            matrix.postTranslate(currentPoint.x + xForce - brushBitmap.getWidth() / 2, currentPoint.y + yForce - brushBitmap.getHeight() / 2);
                            canvas.drawBitmap(brushBitmap, matrix, strokePaint);
                            previousPoint = currentPoint;
                        }
                    }
                }
            }
            if (mode == 2) {
                throw null;
            }
            if (mode == 3) {
                throw null;
            }
            if (touching) {
                // The pen is drawn above the touch point, raised by the pen bitmap's width.
                canvas.drawBitmap(penBitmap, startPoint.x, startPoint.y - penBitmap.getWidth(), bitmapPaint);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The model is built only on the first call with a positive size; later size changes keep
        // the existing model and bitmap.
        if (w <= 0 || h <= 0 || ModelHolder.getInstance().model != null) {
            return;
        }
        //init
        w = getWidth();
        h = getHeight();

        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // Stored in the ModelHolder singleton, which isInsideCanvas, onDraw and onTouchEvent read.
        ModelHolder.getInstance().model = new CanvasModel(w, h, bitmap);

        clearPaint.setColor(0xFF000000);
        clearCanvas();

        activity.drawing = ModelHolder.getInstance().model;
        final SharedPreferences prefs = activity.prefs;
        // The brush index defaults to 3 and indexes brushButtonIds, so a stored value must be a
        // valid index into that array.
        MagicMainActivity.currentBrush = prefs.getInt("CURRENT_BRUSH", 3);
        // The previously selected button goes back to the plain icon before the current brush's
        // button is marked pressed.
        final ImageView previousBrushView = activity.selectedBrushButton;
        if (previousBrushView != null) {
            previousBrushView.setImageDrawable(activity.getResources().getDrawable(R.drawable.brush));
        }
        final ImageButton brushButton = activity.findViewById(MagicMainActivity.brushButtonIds[MagicMainActivity.currentBrush]);
        brushButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.brush_pressed));
        activity.selectedBrushButton = brushButton;
        activity.applyBrush(MagicMainActivity.currentBrush);
        // Saved palette endpoint colors, set as the start and end of the effect's palette.
        final int firstColor = activity.prefs.getInt("key_color_1", -10616995);
        final int secondColor = activity.prefs.getInt("key_color_2", -41635);
        final CanvasModel activityModel = activity.drawing;
        if (activityModel != null) {
            final BaseEffect brush = activityModel.effect;
            brush.palette.start = new ColorMath(firstColor);
            final ColorMath second = new ColorMath(secondColor);
            brush.palette.end = second;
        }
        final CanvasModel renderModel = activity.drawing;
        // Any live render thread is halted and replaced by a new thread running RenderLoop;
        // running is set before that thread starts.
        final Thread renderThread = renderModel.renderThread;
        if (renderThread != null && renderThread.isAlive()) {
            renderModel.renderThread.stop();
        }
        renderModel.running = true;
        (renderModel.renderThread = new Thread(renderModel.new RenderLoop())).start();
        activity.finishLastStroke();

        clipRect = new Rect(0, 0, getWidth(), getHeight());

        int iconSymmetry = R.drawable.icon_sym_diagonal;
        // The saved symmetry choice sets both the toolbar icon and the model's symmetryMode: 0
        // gives mode 3, 1 gives mode 1, 2 gives mode 4, and any other value gives mode 5 with the
        // diagonal icon.
        final int status = activity.prefs.getInt("current_symmetry_type", 0);
        switch (status) {
            case 0:
                iconSymmetry = R.drawable.ic_lens_white_24dp;
                break;
            case 1:
                iconSymmetry = R.drawable.icon_sym_vertical;
                break;
            case 2:
                iconSymmetry = R.drawable.icon_sym_horizontal;
                break;
        }
        activity.btnSymmetryType.setImageResource(iconSymmetry);

        final CanvasModel symmetryModel = activity.drawing;
        if (symmetryModel != null) {
            int realSymm;
            switch (status) {
                case 0: {
                    realSymm = 3;
                    break;
                }
                case 1: {
                    realSymm = 1;
                    break;
                }
                case 2: {
                    realSymm = 4;
                    break;
                }
                default:
                    realSymm = 5;
                    break;
            }

            symmetryModel.symmetryMode = realSymm;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Stays true for the actions handled here; any other action returns the superclass result.
        boolean touched = true;

        // Truncated to whole pixels; every branch below reads this position.
        startPoint.x = (int) event.getX();
        startPoint.y = (int) event.getY();

        final int mode = this.mode;

        // Release or cancel ends the stroke; the points are drawn only when the release position
        // is inside the canvas.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (isInsideCanvas(startPoint)) {
                if (mode == 1) {
                    final CanvasModel model = ModelHolder.getInstance().model;
                    final int p3 = startPoint.x;
                    if (model.effect != null) {
                        // One random seed is shared by the stroke and its mirrored copy.
                        final int strokeSeed = (int) (Math.random() * 2.147483647E09);
                        // Mode 2 mirrors the stroke across the line through its first and last
                        // points and appends the mirror to the same list, so a single drawStroke
                        // renders both halves.
                        if (model.symmetryMode == 2 && model.points.size() >= 2) {
                            Point ssPStart = (Point) model.points.get(0);
                            Point ssPEnd = (Point) model.points.get(model.points.size() - 1);

                            new Segment(ssPStart, ssPEnd);
                            ArrayList<Point> ssLine = model.points;

                            ArrayList<Point> fin = new ArrayList<>();

                            float tx = ssPEnd.x - ssPStart.x;
                            float ty = ssPEnd.y - ssPStart.y;
                            // Rotating the chord (tx, ty) by a quarter turn gives its normal,
                            // about (-ty, tx): a chord of (10, 0) yields the normal (0, 10).
                            final double angle = 1.5707964F;
                            final float sin = (float) Math.sin(angle);
                            final float cos = (float) Math.cos(angle);
                            float ttnx = cos * tx - sin * ty;
                            float ttny = tx * sin + ty * cos;

                            float nnx = ttnx * 1;
                            float nny = ttny * 1;

                            // The chord is extended by its own length past both ends before points
                            // are intersected with it.
                            Point nStart1 = new Point((int) (ssPStart.x - tx * 1.0F), (int) (ssPStart.y - ty * 1.0F));
                            Point nEnd1 = new Point((int) (ssPEnd.x + tx * 1.0F), (int) (ssPEnd.y + ty * 1.0F));

                            // Walks the points last to first, so the mirrored half runs from the
                            // stroke's end back toward its start.
                            int xz = ssLine.size() - 1;
                            while (xz >= 0) {
                                Point a = ssLine.get(xz);

                                // A segment through a along the normal; where it crosses the chord
                                // is a's foot on the mirror line.
                                Point amirr1 = new Point((int) (a.x - nnx), (int) (a.y - nny));
                                Point amirr2 = new Point((int) (a.x + nnx), (int) (a.y + nny));

                                Point ipz = new Point(0, 0);

                                try {
                                    ipz = Segment.intersection(nStart1, nEnd1, amirr1, amirr2);
                                    float ddx = ipz.x - a.x;
                                    float ddy = ipz.y - a.y;
                                    // Reflects a through that foot as ipz + (ipz - a): with the
                                    // chord on y=0 and a=(5, 3), the foot is (5, 0) and the mirror
                                    // point (5, -3).
                                    fin.add(new Point((int) (ipz.x + ddx), (int) (ipz.y + ddy)));
                                    xz--;
                                } catch (Exception e) {
                                    // The index only advances after a successful intersection.
                                }
                            }
                            for (int i = 0; i < fin.size(); i++) {
                                model.points.add(fin.get(i));
                            }
                        }
                        final PathGenerator effect = model.shape;
                        model.drawStroke(model.points, model.effect, effect, strokeSeed);

                        // Mode 1 mirrors left to right, x becoming (width/2)*2 - x: width 1080 and
                        // width 1081 both map x=100 to 980.
                        if (model.symmetryMode == 1) {
                            ArrayList<Point> toVertical = new ArrayList<>();
                            for (int xz = 0; xz < model.points.size(); xz++) {
                                Point drawingPoint = (Point) model.points.get(xz);
                                Point horizontalPoint = new Point(model.width / 2 - drawingPoint.x + model.width / 2, drawingPoint.y);
                                toVertical.add(horizontalPoint);
                            }
                            model.drawStroke(toVertical, model.effect, effect, strokeSeed);
                        } else if (model.symmetryMode == 4) {
                            ArrayList<Point> toVertical = new ArrayList<>();
                            for (int xz = 0; xz < model.points.size(); xz++) {
                                Point drawingPoint = (Point) model.points.get(xz);
                                Point horizontalPoint = new Point(drawingPoint.x, model.height / 2 - drawingPoint.y + model.height / 2);
                                toVertical.add(horizontalPoint);
                            }
                            model.drawStroke(toVertical, model.effect, effect, strokeSeed);
                        } else if (model.symmetryMode == 5) {
                            ArrayList<Point> toVertical = new ArrayList<>();
                            for (int xz = 0; xz < model.points.size(); xz++) {
                                Point drawingPoint = (Point) model.points.get(xz);
                                Point horizontalPoint = new Point(model.width - drawingPoint.x, model.height / 2 - drawingPoint.y + model.height / 2);
                                toVertical.add(horizontalPoint);
                            }
                            model.drawStroke(toVertical, model.effect, effect, strokeSeed);
                        }
                        // Cleared so onDraw stops previewing this stroke; the next ACTION_DOWN
                        // inside the canvas starts a new list.
                        model.points = null;
                    }

                } else if (mode == 3) {
                    throw null;
                }

                activity.finishLastStroke();

                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN resets the tracking points to the touch, so the first MOVE compares against
            // this position.
            currentPoint.x = startPoint.x;
            currentPoint.y = startPoint.y;
            touching = true;
            lastPoint.x = startPoint.x;
            lastPoint.y = startPoint.y;
            if (isInsideCanvas(startPoint)) {
                if (mode == 1) {
                    final CanvasModel model = ModelHolder.getInstance().model;
                    final int x = startPoint.x;
                    final int y = startPoint.y;
                    // Points are collected only when an effect is set; without one the gesture
                    // draws nothing.
                    if (model.effect != null) {
                        (model.points = new ArrayList<>()).add(new Point(x, y));
                    }
                } else if (mode == 2) {
                    final int x = startPoint.x;
                    throw null;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A MOVE adds a point only when the finger has moved since the last added point and is
            // still inside the canvas.
            if (!currentPoint.equals(startPoint) && isInsideCanvas(startPoint) && mode == 1) {
                final CanvasModel model = ModelHolder.getInstance().model;
                if (model.effect != null) {
                    // A gesture that began outside the canvas starts its points where it enters.
                    if (model.points == null) {
                        model.points = new ArrayList<>();
                    }
                    model.points.add(new Point(startPoint.x, startPoint.y));
                }

                invalidate();
                currentPoint.x = startPoint.x;
                currentPoint.y = startPoint.y;
            }
        } else {
            // Any other action, including multi-pointer actions, is left to the superclass.
            touched = super.onTouchEvent(event);
        }
        return touched;
    }

    /**
     * Left empty; the drawing size is taken from onSizeChanged.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The new thread keeps drawing until surfaceDestroyed clears running.
        drawThread = new DrawThread(this, getHolder());
        drawThread.running = true;
        drawThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running lets the loop finish its current frame; the join then waits until the
        // thread has ended before the surface goes away.
        drawThread.running = false;
        boolean retry = true;
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (final InterruptedException e) {
                // Keep waiting until the draw thread has finished.
            }
        }
    }

    /**
     * Takes whatever size each spec offers, whatever its mode, so the view fills the space it is
     * given.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        //go ahead and just be the size you are allowed to be.
        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("MyDrawingTest", "h - w: " + parentHeight + " - " + parentWidth);
        this.setMeasuredDimension(parentWidth, parentHeight);
    }
}
