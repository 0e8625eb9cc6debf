/*
 * Makes Steps passes over the first half of the arc. For each point it picks three random arc
 * points as a triangle and fills it through ExifOrientationReader.fillTriangle, together with the
 * point and its partner half an arc later, then blends the filled pixels. The triangle array,
 * lineHelper and scratch are reused for every fill. Random draws keep advancing across passes, so
 * each pass differs while the seed keeps the whole render repeatable.
 */
package app.effects;

import android.graphics.Point;
import android.util.Log;

import colors.ColorMath;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import exif.ExifOrientationReader;

import geometry.RasterizationUtil;

import java.util.Random;

public final class StepTriangles extends BaseEffect {

  public final int pointCount = 3;
  public final RasterizationUtil lineHelper = new RasterizationUtil();
  /**
   * Preallocated with points in the constructor, but render replaces the entries with arc Point
   * references.
   */
  public final Point[] triangle = new Point[3];

  public StepTriangles() {
    String j = StepTriangles.class.getSimpleName();
    int i;

    for(i = 0; i < this.pointCount; ++i) {
      this.triangle[i] = new Point(0, 0);
    }

    this.addParam(new EffectParam(1, 8, 4, j, "Steps"));
  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {
    Random rand = new Random();
    rand.setSeed(seed);

    int steps = this.getParam("Steps");
    ColorMath start = this.palette.start;
    ColorMath end = this.palette.end;

    for(int j = 0; j < steps; ++j) {
      for(int i = 0; i < points / 2 && !CanvasModel.requested; ++i) {
        Point orig = arcs[i];
        int offset = i + points / 2;
        Point other = arcs[offset];

        float scaleVal = points;
        float delta = (float)(i * 2);
        // The colour depends only on i, so the same arc point gets the same colour in every pass.
        int col = ColorMath.interpolate(delta / scaleVal, start.argb(), end.argb());

        double val = rand.nextDouble();
        double range = points - 1;

        // nextDouble is below 1 and range is points-1, so indices run from 0 to points-2: with
        // points=100, 0..98, and the last arc point is never chosen.
        int rand_id0 = (int)(val * range);
        int rand_id1 = (int)(rand.nextDouble() * range);
        int rand_id2 = (int)(rand.nextDouble() * range);

        Point randPt0 = arcs[rand_id0];
        Point randPt1 = arcs[rand_id1];
        Point randPt2 = arcs[rand_id2];

        Point[] triangle = this.triangle;
        triangle[0] = randPt0;
        triangle[1] = randPt1;
        triangle[2] = randPt2;

        Point[] scratch = this.scratch;
        int numPoints = ExifOrientationReader.fillTriangle(triangle, orig, other, scratch, this.lineHelper);

        for(int p = 0; p < numPoints; ++p) {
          Point point = scratch[p];
          if (!this.isBlocked(point.x, point.y)) {

            if((this.width * point.y + point.x) >= pixels.length){
              Log.e("Error", "Invalid point:" + point.x + ", " + point.y);
            }

            int idx = this.width * point.y + point.x;
            this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, 4, bloom);
            this.markDirty(point.x, point.y);
          }
        }
      }
    }
  }
}
