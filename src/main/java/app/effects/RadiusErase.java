/*
 * Sets pixels to 0 inside a disc of Radius around every arc point, skipping blocked pixels, stops
 * if CanvasModel.requested is set, and logs the render time.
 */
package app.effects;

import android.graphics.Point;
import android.util.Log;

import drawing.GeometryUtil;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;

import java.util.Random;

public final class RadiusErase extends BaseEffect {

  @Override
  public final boolean finish() {
    return false;
  }

  public RadiusErase() {
    String j = RadiusErase.class.getSimpleName();
    this.addParam(new EffectParam(5, 80, 20, j, "Radius"));
  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {
    long time = System.currentTimeMillis();
    int radius = this.getParam("Radius");
    Random rand = new Random();
    rand.setSeed(seed);

    int i = 0;

    while(i < points) {
      if (CanvasModel.requested) {
        return;
      }

      Point orig = arcs[i];

      // Scans the bounding square and keeps the pixels strictly inside the radius: with radius 20
      // that is 41×41 = 1681 candidates per point, and a pixel exactly 20 away is left unchanged.
      for(int y = orig.y - radius; y <= orig.y + radius; ++y) {
        for(int x = orig.x - radius; x <= orig.x + radius; ++x) {
          if (!this.isBlocked(x, y)) {
            double dist = GeometryUtil.distanceInts(x, y, orig.x, orig.y);
            if (dist < (double)radius) {
              int idx = this.width * y + x;
              // erase the pixel inside the radius
              this.pixels[idx] = 0;
              this.markDirty(x, y);
            }
          }
        }
      }

      ++i;
    }

    long time2 = System.currentTimeMillis();
    Log.d("RasterLine", "time:" + (time2 - time));
  }
}
