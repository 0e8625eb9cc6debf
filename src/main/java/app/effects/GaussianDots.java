/*
 * Scatters soft round dots around each arc point. Each point is displaced by Gaussian noise scaled
 * by Radius and is dropped if it lands farther than Radius from its source; otherwise it is
 * stamped as a disc of random size up to Size whose weight falls off toward the edge. The colour
 * follows the palette gradient by arc index, and the render time is logged.
 */
package app.effects;

import android.graphics.Point;
import android.util.Log;

import colors.ColorMath;
import drawing.GeometryUtil;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

public final class GaussianDots extends BaseEffect {

  public GaussianDots() {
    String j = GaussianDots.class.getSimpleName();
    this.addParam(new EffectParam(10, 100, 30, j, "Radius"));
    this.addParam(new EffectParam(10, 300, 80, j, "Size"));
  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {
    long time = System.currentTimeMillis();
    float radius = (float)this.getParam("Radius");
    float size = (float)this.getParam("Size");
    ColorMath start = this.palette.start;
    ColorMath end = this.palette.end;

    Random rand = new Random();
    rand.setSeed(seed);

    for(int i = 0; i < points; ++i) {
      if (CanvasModel.requested) {
        return;
      }

      Point pt = arcs[i];
      // nextGaussian is a standard normal, so the offset on each axis has a standard deviation
      // equal to radius.
      int deltaX = (int)((double)pt.x + rand.nextGaussian() * (double)radius);
      int deltaY = (int)((double)pt.y + rand.nextGaussian() * (double)radius);
      int s = ColorMath.interpolate((float)i / (float)points, start.argb(), end.argb());
      Point newPt = new Point(deltaX, deltaY);
      double distance = GeometryUtil.distance(newPt, pt);
      // Keeps only displacements within radius: with radius 30, a move of (20,25) is about 32 away
      // and is dropped.
      if (!(distance > (double)radius)) {
        // newSize can be 0, and then only the centre is visited, dist < 0 fails, and nothing is
        // drawn.
        int newSize = (int)(rand.nextFloat() * size);

        for(int y = newPt.y - newSize; y <= newPt.y + newSize; ++y) {
          for(int x = newPt.x - newSize; x <= newPt.x + newSize; ++x) {
            if (!this.isBlocked(x, y)) {
              double dist = GeometryUtil.distanceInts(x, y, newPt.x, newPt.y);
              if (dist < (double)newSize) {
                float weight = (float)(1.0D - dist / (double)newSize);
                // The sixth power makes the edges very faint: halfway out the weight is 0.5, which
                // gives 0.5^6 ≈ 0.016, while the centre keeps full weight 1.
                float intensity =(float) Math.pow((double)weight, 6.0D);
                int idx = this.width * y + x;
                this.pixels[idx] = ColorMath.blendWeighted(this.pixels[idx], s, intensity, bloom);
                this.markDirty(x, y);
              }
            }
          }
        }
      }
    }

    long time2 = System.currentTimeMillis();
    Log.d("RasterLine", "time:" + (time2 - time));
  }
}
