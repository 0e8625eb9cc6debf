/*
 * Grows a branching line tree from the arc. Every fifth arc point starts a Length-long branch that
 * is tilted by a random angle away from the direction to the next sampled point. drawFractalLine
 * draws each branch and then spawns Lines sub-branches spaced along it, each tilted again, so the
 * recursion depth comes from the divergence argument. A single Random is passed down the
 * recursion, so the seed fixes the whole tree.
 */
package app.effects;

import android.graphics.Point;

import app.shapes.MathHelpers;
import colors.ColorMath;
import drawing.FloatPoint;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

public final class FractalLines extends BaseEffect {

  public FractalLines() {
    String j = FractalLines.class.getSimpleName();
    this.addParam(new EffectParam(20, 150, 50, j, "Length"));
    this.addParam(new EffectParam(5, 30, 10, j, "Lines"));
  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {

    Random rand = new Random();
    rand.setSeed(seed);

    int initLen = this.getParam("Length");
    // The loop stops at seg-1 so that (i+1)*5 stays inside the arc: with points=23, seg is 4, i
    // runs 0..2 and the largest index read is 15.
    int seg = (int)(points / 5);

    for(int i = 0; i < seg - 1 && !CanvasModel.requested; ++i) {
      Point orig = arcs[i * 5];
      Point end = arcs[(i + 1) * 5];
      float deltaX = (float)end.x - (float)orig.x;
      float deltaY = (float)end.y - (float)orig.y;

      // Tilt angle in radians, applied below through the standard 2D rotation matrix.
      float rotateAngle = (float)MathHelpers.randomScaled(rand, 0.5D, 0.7D);
      float length = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
      // Guards the normalisation when two sampled arc points coincide: the direction becomes (0,0)
      // and the branch collapses onto its start point.
      if (length == 0.0F) {
        length = 1.0E-5F;
      }

      if (length == 0.0F) {
        length = 1.0E-5F;
      }

      deltaX /= length;
      deltaY /= length;

      float sin = (float)Math.sin((double)rotateAngle);
      float cos = (float)Math.cos((double)rotateAngle);
      float dx_r = deltaX * cos - deltaY * sin;
      float dy_r = deltaX * sin + deltaY * cos;

      // The branch length is the Length parameter and does not depend on the distance between the
      // arc points; only the direction is taken from them.
      FloatPoint shift = new FloatPoint((float)initLen * dx_r, (float)initLen * dy_r);
      Point endPt = new Point((int)((float)orig.x + shift.x), (int)((float)orig.y + shift.y));

      this.drawFractalLine(orig, endPt, initLen, bloom, 3, rand);
    }

  }

  /**
   * Draws nothing when divergence is 0, so the top-level call with 3 draws three generations: with
   * Lines=10 that is 1+10+100 = 111 segments per root. Each child keeps the same length, so
   * branches do not shrink with depth.
   */
  public final void drawFractalLine(Point orig, Point end, int length, boolean bloom, int divergence, Random rnd) {
    if (divergence != 0) {
      int maxX;
      int minX;
      if (orig.x > end.x) {
        maxX = orig.x;
        minX = end.x;
      } else {
        minX = orig.x;
        maxX = end.x;
      }

      int maxY;
      int minY;
      if (orig.y > end.y) {
        maxY = orig.y;
        minY = end.y;
      } else {
        minY = orig.y;
        maxY = end.y;
      }

      int lineLenX = maxX - minX;
      int lineLenY = maxY - minY;
      int counter = 0;
      float m;
      Point pt;
      int s;
      Point[] scratch;

      // Steps one pixel along the axis with the larger extent so the line has no gaps, and the
      // slope is taken over that axis.
      if (lineLenX > lineLenY) {
        m = ((float)end.y - (float)orig.y) / ((float)end.x - (float)orig.x);

        // Points are stored from the smaller coordinate to the larger one, whichever end is orig,
        // so the colour gradient follows the axis direction and not the orig-to-end direction.
        for(s = minX; s <= maxX; ++s) {
          scratch = this.scratch;
          // Segments longer than the scratch array are cut off instead of writing past its end.
          if (counter < scratch.length) {
            pt = scratch[counter];
            float val = (float)orig.y + m * (float)(s - orig.x);
            pt.set(s, (int)val);
            ++counter;
          }
        }
      } else {
        m = ((float)end.x - (float)orig.x) / ((float)end.y - (float)orig.y);

        for(s = minY; s <= maxY; ++s) {
          scratch = this.scratch;
          if (counter < scratch.length) {
            pt = scratch[counter];
            float val = (float)orig.x + m * (float)(s - orig.y);
            pt.set((int)val, s);
            ++counter;
          }
        }
      }

      int numPoints = counter;

      for(counter = 0; counter < numPoints; ++counter) {
        pt = this.scratch[counter];
        if (!this.isBlocked(pt.x, pt.y)) {
          // s is reused here to hold the gradient colour for this pixel.
          s = ColorMath.interpolate(
                  (float)counter / (float)numPoints, this.palette.start.argb(), this.palette.end.argb()
          );
          int idx = this.width * pt.y + pt.x;

          this.pixels[idx] = ColorMath.blend(this.pixels[idx], s, 5, bloom);
          this.markDirty(pt.x, pt.y);
        }
      }

      float deltaX = (float)end.x - (float)orig.x;
      float deltaY = (float)end.y - (float)orig.y;

      counter = this.getParam("Lines");

      // Children start at fractions s/Lines of the segment: with Lines=10 they start at 0%, 10%,
      // ... 90%, and never at the end point.
      for(s = 0; s < counter; ++s) {
        pt = new Point(
                (int)((float)orig.x + deltaX * (float)s / (float)counter),
                (int)((float)orig.y + deltaY * (float)s / (float)counter)
        );

        // Each child draws a fresh angle from the shared Random, so the order of recursion decides
        // which values each branch gets.
        float rotateAngle = (float)MathHelpers.randomScaled(rnd, 0.5D, 0.7D);
        float length0 = (float)Math.sqrt(deltaY * deltaY + deltaX * deltaX);

        if (length0 == 0.0F) {
          length0 = 1.0E-5F;
        }

        if (length0 == 0.0F) {
          length0 = 1.0E-5F;
        }

        float dx = deltaX / length0;
        float dy = deltaY / length0;
        float sin = (float)Math.sin((double)rotateAngle);
        float cos = (float)Math.cos((double)rotateAngle);
        float newB = (dx * cos - dy * sin) * (float)length;
        float newE = (dx * sin + dy * cos) * (float)length;
        FloatPoint fp = new FloatPoint(newB, newE);
        Point endPt = new Point((int)((float)pt.x + fp.x), (int)((float)pt.y + fp.y));

        this.drawFractalLine(pt, endPt, length, bloom, divergence - 1, rnd);
      }

    }
  }
}
