package engine;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import app.shapes.ChordCurve;
import app.shapes.CircleSweepPath;
import app.shapes.DotGridPattern;
import app.shapes.JitterPath;
import app.shapes.MirroredPointsCurve;
import app.shapes.RandomWavePath;
import app.shapes.RectangleCurve;
import app.shapes.RotatingRadialPath;
import app.shapes.SegmentChainCurve;
import app.shapes.ThirdsCurve;
import app.shapes.TriangleStarPath;
import app.shapes.WaveCurve;
import colors.ColorMath;
import exif.ExifOrientationReader;
import paths.PathGenerator;

/**
 * The canvas model of the magic-art screen: a row-major ARGB pixel array the effects draw into, the
 * 64-px tiles that changed since DrawView last copied them into {@link #overlay}, the stroke history
 * and the queue of strokes for the render loop. One thread, {@link RenderLoop}, does all the
 * drawing, in the order the strokes and undos were queued.
 */
public final class CanvasModel {
    /** When set, every effect stops drawing at its next check. */
    public static volatile boolean requested;
    /** Set by clear and undo: the render loop then marks every tile for copying. */
    public static volatile boolean dirty;
    /** The shape type of a stroke drawn without a path generator (a polyline through its points). */
    public static final int FREEHAND = 7;
    /** The generators by shape type: entry t - 1 belongs to type t; type 7 has none. */
    public static final Class<?>[] SHAPES = {ThirdsCurve.class, MirroredPointsCurve.class,
            SegmentChainCurve.class, ChordCurve.class, RectangleCurve.class, TriangleStarPath.class, null,
            JitterPath.class, WaveCurve.class, CircleSweepPath.class, RandomWavePath.class,
            RotatingRadialPath.class, DotGridPattern.class};

    public final int width, height;
    public final int[] pixels;
    public final Bitmap overlay;
    /** [x / 64][y / 64]: true where the tile changed since it was last copied. */
    public final boolean[][] dirtyTiles;
    public BaseEffect effect;
    /** The path generator of the next stroke; null draws the stroke as a polyline. */
    public PathGenerator shape;
    /** The stroke being drawn, null between strokes. */
    public ArrayList<Point> points;
    public int symmetryMode;
    public volatile boolean running;
    public Thread renderThread;
    public final List<HistoryEntry> history = new ArrayList<>();
    /** Strokes waiting for the render loop; a request stays here until it has been drawn. */
    public final List<RedrawRequest> redrawQueue = new ArrayList<>();
    /** The dense pixel path a stroke's points are turned into. */
    public final Point[] path = new Point[32768];

    public CanvasModel(int width, int height, Bitmap overlay) {
        this.width = width;
        this.height = height;
        this.overlay = overlay;
        pixels = new int[width * height];
        dirtyTiles = new boolean[(width + 63) >> 6][(height + 63) >> 6];
        for (int i = 0; i < path.length; i++) {
            path[i] = new Point();
        }
    }

    /**
     * Records the stroke in the history and queues it for drawing with the effect, the generator,
     * the seed and the palette's current colours, so that undo can replay it exactly.
     */
    public void drawStroke(ArrayList<Point> stroke, BaseEffect effect, PathGenerator shape, int seed) {
        ArrayList<Point> copy = new ArrayList<>(stroke);
        int type = FREEHAND;
        for (int i = 0; shape != null && i < SHAPES.length; i++) {
            if (SHAPES[i] == shape.getClass()) {
                type = i + 1;
            }
        }
        HistoryEntry entry = new HistoryEntry(effect, copy, type, seed,
                effect.palette.start.argb(), effect.palette.end.argb());
        history.add(entry);
        synchronized (redrawQueue) {
            redrawQueue.add(new RedrawRequest(copy, false, effect, shape, seed, entry.color, entry.opacity));
        }
    }

    /** Draws one request: adds the stroke, or takes it away again when {@code undo} is set. */
    public void render(RedrawRequest request) {
        BaseEffect effect = request.effect;
        BaseEffect.Palette palette = effect.palette;
        ColorMath start = palette.start, end = palette.end;
        ColorMath strokeStart = new ColorMath(request.color), strokeEnd = new ColorMath(request.opacity);
        palette.start = strokeStart;
        palette.end = strokeEnd;
        try {
            ArrayList<Point> controls = new ArrayList<>(request.points);
            if (request.generator == null) {
                int n = 0;
                Point previous = controls.get(0);
                for (Point point : controls) {
                    n = ExifOrientationReader.fillLine(previous, point, path, n);
                    previous = point;
                }
                effect.render(path, n, request.undo, request.size);
            } else {
                for (int variant = 0; variant < request.generator.count(); variant++) {
                    int n = request.generator.generate(variant, controls, path);
                    effect.render(path, n, request.undo, request.size);
                }
            }
        } finally {
            // A colour picked while the stroke was drawn stays.
            if (palette.start == strokeStart) {
                palette.start = start;
            }
            if (palette.end == strokeEnd) {
                palette.end = end;
            }
        }
    }

    /** Draws the queued strokes one by one while {@link #running} is set. */
    public final class RenderLoop implements Runnable {
        @Override
        public void run() {
            while (running) {
                if (dirty) {
                    dirty = false;
                    for (boolean[] column : dirtyTiles) {
                        java.util.Arrays.fill(column, true);
                    }
                }
                RedrawRequest request = null;
                synchronized (redrawQueue) {
                    if (!redrawQueue.isEmpty()) {
                        request = redrawQueue.get(0);
                    }
                }
                if (request == null) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                render(request);
                synchronized (redrawQueue) {
                    redrawQueue.remove(request);
                }
            }
        }
    }

    /**
     * One drawn stroke: its effect, its touch points and shape type, and what an exact replay needs:
     * {@code size} holds the stroke's seed, {@code color} and {@code opacity} the palette's start and
     * end colours when it was drawn.
     */
    public static final class HistoryEntry {
        public final BaseEffect effect;
        public final ArrayList<Point> points;
        public final int shapeType, size, color, opacity;

        public HistoryEntry(BaseEffect effect, ArrayList<Point> points, int shapeType, int size, int color, int opacity) {
            this.effect = effect;
            this.points = points;
            this.shapeType = shapeType;
            this.size = size;
            this.color = color;
            this.opacity = opacity;
        }
    }

    /** A stroke for the render loop, with the fields of {@link HistoryEntry}; undo draws it away. */
    public static final class RedrawRequest {
        public final List<Point> points;
        public final boolean undo;
        public final BaseEffect effect;
        public final PathGenerator generator;
        public final int size, color, opacity;

        public RedrawRequest(List<Point> points, boolean undo, BaseEffect effect, PathGenerator generator,
                int size, int color, int opacity) {
            this.points = points;
            this.undo = undo;
            this.effect = effect;
            this.generator = generator;
            this.size = size;
            this.color = color;
            this.opacity = opacity;
        }
    }
}
