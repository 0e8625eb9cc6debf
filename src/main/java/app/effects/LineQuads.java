/*
 * Rasterises N Bezier curves, each through four control points taken from the path, and overlays
 * each curve in a colour interpolated along the palette by its index. Every curve starts at the
 * first path point. Its other control points come from positions proportional to the curve's
 * progress, so later curves reach further along the path.
 */
package app.effects;

import android.graphics.Point;

import geometry.BezierCurve;

import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import colors.ColorMath;
import app.shapes.MathHelpers;

import java.util.Random;

public final class LineQuads extends BaseEffect {
    /**
     * Reused control-point buffer handed to BezierCurve.rasterize; render fills all four slots
     * before each call.
     */
    public final Point[] quad = new Point[4];

    public LineQuads() {
        String name = LineQuads.class.getSimpleName();
        addParam(new EffectParam(100, 1800, 400, name, "Lines"));
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        ColorMath borderColor = this.palette.start;
        ColorMath fillColor = this.palette.end;
        int N = this.param("Lines");

        // Both offsets are drawn once per render, so every curve's third control point is
        // displaced by the same amount.
        int s = (int)MathHelpers.randomScaled(rand, 0.5, 40.0);
        int t = (int)MathHelpers.randomScaled(rand, 0.5, 40.0);
        int lineIndex = 0;

        while(lineIndex < N && !CanvasModel.requested) {
            float progress = lineIndex / (float)N;
            int color = ColorMath.interpolate(progress, borderColor.sample(), fillColor.sample());

            // With N 400 and 1001 points, index 200 gives progress 0.5 and i 500, so control
            // points come from indices 0, 250, 500 (shifted) and 333.
            int i = (int)(progress * (numPoints - 1));
            Point point0 = points[0];
            Point point1 = points[i / 2];
            // A new Point is built here so the offset does not alter the point held in the path
            // array.
            Point point2 = new Point(points[i].x + s, points[i].y + t);
            Point point3 = points[i * 2 / 3];

            this.quad[0] = point0;
            this.quad[1] = point1;
            this.quad[2] = point2;
            this.quad[3] = point3;
            // rasterize writes curve pixels into the inherited scratch array and returns how many
            // entries are valid.
            int shapeLength = BezierCurve.rasterize(scratch, this.quad);
            for ( int j=0; j < shapeLength; ++j ) {
                Point p = scratch[j];
                if ( isClipped(p.x, p.y) )
                    continue;

                int offs = p.y * this.width + p.x;
                this.pixels[offs] = ColorMath.overlay(this.pixels[offs], color, 3, partialPoints);
                this.markChanged(p.x, p.y);
            }

            ++lineIndex;
        }

    }
}
