/*
 * Draws N families of Bezier curves, each sliding along the path. For every start index, four
 * control points are taken at a fixed stride apart and all shifted by an offset that grows from
 * zero at the path start to the family's full slide near its end. Each curve's colour is
 * interpolated between palette samples by that same progress, and a cancel request stops the whole
 * render.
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

public final class RangeQuads extends BaseEffect {
    /**
     * Shared four-point control buffer; it is refilled with new points before every rasterize
     * call.
     */
    public final Point[] quad = new Point[4];

    public RangeQuads() {
        String name = RangeQuads.class.getSimpleName();
        addParam(new EffectParam(2, 10, 5, name, "Lines"));
        addParam(new EffectParam(50, 500, 100, name, "Range"));
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {
        Random rand = new Random();
        rand.setSeed(seed);
        ColorMath borderColor = this.palette.start;
        ColorMath fillColor = this.palette.end;
        int N = this.param("Lines");

        int range = this.param("Range");

        for(int i = 0; i < N; ++i) {
            // The horizontal slide is uniform between minus half and plus half of Range; the
            // vertical slide comes from randomScaled.
            int slideX = (int)((rand.nextDouble() - 0.5) * range);
            int slideY = (int)(MathHelpers.randomScaled(rand, 0.5, range));
            int stride;
            // About three families in ten use a long stride of a fifth of the path plus up to
            // another quarter. The rest use up to a fifth, which can be 0, in which case all four
            // control points coincide.
            if (rand.nextDouble() < 0.3) {
                stride = numPoints / 5 + (int) (rand.nextDouble() * numPoints / 4.0);
            } else {
                stride = (int) (rand.nextDouble() * numPoints / 5.0);
            }

            // Stopping at numPoints minus stride keeps j plus stride, the last control index,
            // inside the array.
            for ( int j = 0; j < numPoints - stride; j++ ) {
                if (CanvasModel.requested)
                    return;

                // With 1000 points and stride 150, j runs to 849, and j of 425 gives s of 0.5, so
                // that curve is shifted by half the slide.
                float s = (float)j / (numPoints - stride);
                int color = ColorMath.interpolate(s, borderColor.sample(), fillColor.sample());

                int quadSlideX = (int)(slideX * s);
                int quadSlideY = (int)(slideY * s);
                Point r1p0 = new Point(points[j].x + quadSlideX, points[j].y + quadSlideY);
                Point r1p1 = new Point(points[j + stride / 3].x + quadSlideX, points[j + stride / 3].y + quadSlideY);
                Point r1p2 = new Point(points[stride * 2 / 3 + j].x + quadSlideX, points[stride * 2 / 3 + j].y + quadSlideY);
                Point r1p3 = new Point(points[j + stride].x + quadSlideX, points[j + stride].y + quadSlideY);

                this.quad[0] = r1p0;
                this.quad[1] = r1p1;
                this.quad[2] = r1p2;
                this.quad[3] = r1p3;
                int shapeLength = BezierCurve.rasterize(scratch, this.quad);
                for ( int k=0; k < shapeLength; ++k ) {
                    Point p = scratch[k];
                    if ( isClipped(p.x, p.y) )
                        continue;

                    int offs = p.y * this.width + p.x;
                    this.pixels[offs] = ColorMath.overlay(this.pixels[offs], color, 4, partialPoints);
                    this.markChanged(p.x, p.y);
                }
            }

        }

    }
}
