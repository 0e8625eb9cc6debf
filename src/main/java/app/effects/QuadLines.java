/*
 * For every second arc point in the first half of the arc, draws Lines Bezier curves whose span
 * along the arc grows with the curve index. Each curve fans out from the same start point. The
 * third control point is moved by one random offset chosen once per render, so all curves bend the
 * same way. The colour steps through the palette by curve index and not by position along the
 * curve.
 */
package app.effects;

import android.graphics.Point;

import geometry.BezierCurve;


import app.shapes.MathHelpers;
import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

public final class QuadLines extends BaseEffect {

  public final Point[] quad = new Point[4];

  public QuadLines() {
    String j = QuadLines.class.getSimpleName();
    this.addParam(new EffectParam(5, 30, 10, j, "Lines"));

  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {
    Random rand = new Random();
    rand.setSeed(seed);

    ColorMath start = this.palette.start;
    ColorMath end = this.palette.end;
    int param = this.getParam("Lines");
    int shiftX = (int)MathHelpers.randomScaled(rand, 0.5D, 120.0D);
    int shiftY = (int)MathHelpers.randomScaled(rand, 0.5D, 120.0D);
    int il = points / 2;

    // Indices stay in range: with points=100, i runs 0..48, lineLen is 49 and the largest segLen
    // is 44, so the farthest read is arcs[92].
    for(int i = 0; i < points - il && !CanvasModel.requested; i += 2) {
      for(int l = 0; l < param; ++l) {
        int s = ColorMath.interpolate((float)l / (float)param, start.argb(), end.argb());
        int lineLen = points - 1 - il;
        // For l=0, segLen is 0 and every control point except the shifted one sits on arcs[i].
        int segLen = (int)((float)lineLen * ((float)l / (float)param));
        Point leftPt = arcs[i + 0];
        Point centerPt = arcs[i + segLen / 2];
        Point refPt = arcs[i + segLen];
        Point rightPt = new Point(refPt.x + shiftX, refPt.y + shiftY);

        this.quad[0] = leftPt;
        this.quad[1] = centerPt;
        this.quad[2] = rightPt;
        // The last control point lies two thirds of the way along the span, so the curve ends back
        // inside the span and not at its far end.
        this.quad[3] = arcs[segLen * 2 / 3 + i];
        Point[] scratch = this.scratch;
        int numPoints = BezierCurve.rasterize(scratch, quad);

        for(int p = 0; p < numPoints; ++p) {
          Point point = scratch[p];
          if (!this.isBlocked(point.x, point.y)) {
            int idx = this.width * point.y + point.x;
            this.pixels[idx] = ColorMath.blend(this.pixels[idx], s, 4, bloom);
            this.markDirty(point.x, point.y);
          }
        }
      }
    }

  }
}
