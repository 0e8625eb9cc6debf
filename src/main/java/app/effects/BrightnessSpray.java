/*
 * Sprays groups of jittered four-point Bezier strokes that run from near the first arc point
 * toward targets spread evenly along the arc, and blends a start-to-end palette gradient into the
 * pixel buffer. Each group draws as many strokes as the Brightness parameter, so higher values
 * stack more blends onto the same region. The seeded Random makes all jitter repeat for a given
 * seed, and the loop stops early once CanvasModel.requested is set.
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

public final class BrightnessSpray extends BaseEffect {

  /**
   * Control-point buffer that is refilled for every stroke, in the order origin, first centre,
   * second centre, target.
   */
  public final Point[] tmpPoints = new Point[4];

  public BrightnessSpray() {
    String j = BrightnessSpray.class.getSimpleName();
    this.addParam(new EffectParam(20, 100, 60, j, "Brightness"));
  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {
    Random rand = new Random();
    rand.setSeed(seed);

    ColorMath start = this.palette.start;
    ColorMath end = this.palette.end;
    int amount = this.getParam("Brightness");
    // One group per ten arc points, so fewer than ten points gives zero groups and nothing is
    // drawn.
    int lines = points / 10;

    for(int i = 0; i < lines && !CanvasModel.requested; ++i) {
      int r0_x = (int)MathHelpers.randomScaled(rand, 0.5D, 10.0D);
      // Start and end jitter are drawn once per group, so every stroke in a group shares the same
      // start and end neighbourhood and only the middle control points fan out.
      int r0_y = (int)MathHelpers.randomScaled(rand, 0.5D, 10.0D);

      int r3_x = (int)MathHelpers.randomScaled(rand, 0.5D, 20.0D);
      int r3_y = (int)MathHelpers.randomScaled(rand, 0.5D, 20.0D);

      float cmp = lines;
      float delta = points - 1;
      // Spreads targets evenly: with points=100 and lines=10, i=3 gives 3/10*99 = 29.7, truncated
      // to index 29.
      int s0 = (int)((float)i / cmp * delta);

      Point target = arcs[s0];
      // Dividing by 3 keeps both middle control points in the earlier part of the arc: for i=3
      // above, center1 is arcs[9], and center2 uses 6/10*99 = 59.4, so 59/3 = arcs[19].
      Point center1 = arcs[s0 / 3];
      Point center2 = arcs[(int)((float)(i * 2) / cmp * delta) / 3];
      Point origin = arcs[0];

      for(int a = 0; a < amount; ++a) {
        int r1_x = (int)MathHelpers.randomScaled(rand, 0.5D, 30.0D);
        int r1_y = (int)MathHelpers.randomScaled(rand, 0.5D, 30.0D);
        int r2_x = (int)MathHelpers.randomScaled(rand, 0.5D, 30.0D);
        int r2_y = (int)MathHelpers.randomScaled(rand, 0.5D, 30.0D);

        Point[] tmpPoints = this.tmpPoints;
        tmpPoints[0] = new Point(origin.x + r0_x, origin.y + r0_y);
        tmpPoints[1] = new Point(center1.x + r1_x, center1.y + r1_y);
        tmpPoints[2] = new Point(center2.x + r2_x, center2.y + r2_y);
        tmpPoints[3] = new Point(target.x + r3_x, target.y + r3_y);

        Point[] scratch = this.scratch;
        int numPoints = BezierCurve.rasterize(scratch, tmpPoints);

        for(int p = 0; p < numPoints; ++p) {
          Point point = scratch[p];
          if (!this.isBlocked(point.x, point.y)) {
            // The colour follows the position along the stroke, with p/numPoints running from 0 up
            // to just under 1.
            int blended = ColorMath.interpolate((float)p / (float)numPoints, start.argb(), end.argb());
            int idx = this.width * point.y + point.x;
            this.pixels[idx] = ColorMath.blend(this.pixels[idx], blended, 5, bloom);
            this.markDirty(point.x, point.y);
          }
        }
      }
    }

  }
}
