/*
 * Draws short, thick strokes along the arc. For each pair of consecutive arc points it builds zero
 * to four small random triangles near the first point, oriented by the pair's direction, and fills
 * them. It then paints a disc of radius Width around each filled pixel. Length sets how far the
 * third vertex reaches. The constructor preallocates scratch entries and triangle points, and
 * render changes their coordinates in place.
 */
package app.effects;

import android.graphics.Point;

import colors.ColorMath;
import drawing.FloatPoint;
import drawing.GeometryUtil;
import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import exif.ExifOrientationReader;

import geometry.RasterizationUtil;

import java.util.Random;

public final class WidthStrokes extends BaseEffect {

  public final int pointCount = 3;
  public final RasterizationUtil lineHelper = new RasterizationUtil();
  public final Point[] triangle = new Point[3];

  public WidthStrokes() {
    // Requires the inherited scratch array to hold at least 1024 entries; a shorter array would
    // throw here.
    for(int i = 0; i < 1024; ++i) {
      this.scratch[i] = new Point(0, 0);
    }

    for(int i = 0; i < this.pointCount; ++i) {
      this.triangle[i] = new Point(0, 0);
    }

    String j = WidthStrokes.class.getSimpleName();
    this.addParam(new EffectParam(2, 160, 20, j, "Length"));
    this.addParam(new EffectParam(1, 7, 4, j, "Width"));
  }

  @Override
  public final void render(Point[] arcs, int points, boolean bloom, int seed) {
    Random rand = new Random();
    rand.setSeed(seed);

    ColorMath start = this.palette.start;
    ColorMath end = this.palette.end;

    float aspectRatio = this.getParam("Length");

    int s1;
    // Each adjacent pair is visited once, and stopping at points-1 guarantees that next exists.
    for(int s0 = 0; s0 < points - 1 && !CanvasModel.requested; s0 = s1) {
      // nextFloat is below 1, so n is 0..4, and n=0 draws nothing for this pair.
      int n = (int)(rand.nextFloat() * 5.0F);
      Point orig = arcs[s0];
      s1 = s0 + 1;
      Point next = arcs[s1];

      for(int i = 0; i < n; ++i) {
        Point one = new Point();
        // Jitters the first vertex by up to ±15 px on each axis.
        one.x = (int)((double)orig.x + (rand.nextFloat() - 0.5D) * 30.0D);
        one.y = (int)((double)orig.y + (rand.nextFloat() - 0.5D) * 30.0D);
        float dx = (float)(next.x - orig.x);
        float dy = (float)(next.y - orig.y);
        float r1 = (float)((rand.nextFloat() - 0.5D) * 0.4D);
        float nx = (float)Math.sin((double)r1);
        float ny = (float)Math.cos((double)r1);
        // With r1=0, sin is 0 and cos is 1, so dx2=dy and dy2=dx; the swap below in fp puts the
        // offset back along (dx,dy), and a nonzero r1 (within ±0.2 rad) tilts it.
        float dx2 = dx * nx + dy * ny;
        float dy2 = dx * ny - dy * nx;
        // The first edge is 0..19 px long.
        int length = (int)(rand.nextFloat() * 20.0F);
        float dist = (float)Math.sqrt((double)(dx2 * dx2 + dy2 * dy2));
        if (dist == 0.0F) {
          dist = 1.0E-5F;
        }

        if (dist == 0.0F) {
          dist = 1.0E-5F;
        }

        FloatPoint fp = new FloatPoint((float)length * (dy2 / dist),
                (float)length * (dx2 / dist));
        Point endPt = new Point();
        endPt.x = (int)((float)one.x + fp.x);
        endPt.y = (int)((float)one.y + fp.y);
        int col = ColorMath.interpolate((float)s0 / (float)points, start.argb(), end.argb());
        Point center = new Point();

        // The second edge is tilted by up to ±1 rad and has the Length parameter's size, measured
        // from endPt to the third vertex.
        float r2 = (float)((rand.nextFloat() - 0.5D) * 2.0D);
        nx = (float)Math.sin((double)r2);
        ny = (float)Math.cos((double)r2);
        dx2 = dx * nx + dy * ny;
        dy2 = dx * ny - dy * nx;
        float len2 = (float)Math.sqrt((double)(dx2 * dx2 + dy2 * dy2));
        if (len2 == 0.0F) {
          len2 = 1.0E-5F;
        }

        if (len2 == 0.0F) {
          len2 = 1.0E-5F;
        }

        FloatPoint fp2 = new FloatPoint(aspectRatio * (dy2 / len2), aspectRatio * (dx2 / len2));

        center.x = (int)((float)endPt.x + fp2.x);
        center.y = (int)((float)endPt.y + fp2.y);

        Point[] triangle = this.triangle;
        Point s0_ = triangle[0];
        s0_.x = one.x;
        s0_.y = one.y;
        Point t1 = triangle[1];
        t1.x = endPt.x;
        t1.y = endPt.y;
        Point t2 = triangle[2];
        t2.x = center.x;
        t2.y = center.y;

        Point[] scratch = this.scratch;
        int numPoints = ExifOrientationReader.fillTriangle(triangle, s0_, t2, scratch, this.lineHelper);

        int w = this.getParam("Width");
        for(int p = 0; p < numPoints; ++p) {
          Point point = scratch[p];
          if (!this.isBlocked(point.x, point.y)) {
            int idx0 = this.width * point.y + point.x;
            this.pixels[idx0] = ColorMath.blend(this.pixels[idx0], col, 4, bloom);
            this.markDirty(point.x, point.y);

            // Blends a disc of radius w around the pixel, with distance strictly less than w; with
            // Width 1 only the centre qualifies, so it is blended a second time.
            for (int y = point.y - w; y <= point.y + w; ++y) {
              for (int x = point.x - w; x <= point.x + w; ++x) {
                if (!this.isBlocked(x, y)) {
                  double dist2 = GeometryUtil.distanceInts(x, y, point.x, point.y);
                  if (dist2 < (double) w) {

                    int intensity = 5;
                    if (dist2 >= 16.0D) {
                      intensity = 7;
                    } else if (dist2 >= 8.0D) {
                      intensity = 6;
                    }

                    int idx = this.width * y + x;
                    this.pixels[idx] = ColorMath.blend(this.pixels[idx], col, intensity, bloom);
                    this.markDirty(x, y);
                  }
                }
              }
            }
          }
        }
      }

      s0 = s1;
    }
  }
}
