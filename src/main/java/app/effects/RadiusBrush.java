/*
 * Stamps filled discs of a fixed Radius along the path, spacing them a quarter of the radius apart
 * in path points. Each covered pixel is mixed toward a colour interpolated between palette samples
 * by path position. The mix factor grows linearly with distance from the disc centre, and the run
 * time is logged on completion.
 */
package app.effects;

import android.graphics.Point;
import android.util.Log;

import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import colors.ColorMath;
import drawing.GeometryUtil;

import java.util.Random;

public final class RadiusBrush extends BaseEffect {
    public RadiusBrush() {
        String name = RadiusBrush.class.getSimpleName();
        addParam(new EffectParam(4, 80, 20, name, "Radius"));
    }

    @Override
    public final void render(Point[] points, int pointCount, boolean partialPoints,
            int brushSeed) {
        long timeStart = System.currentTimeMillis();
        float radius = param("Radius");
        ColorMath colorSampler = palette.start;
        ColorMath colorSampler2 = palette.end;

        Random random = new Random();
        random.setSeed(brushSeed);
        // The step is radius over four, truncated: radius 20 advances five points per disc, and
        // radius 4 advances one.
        for (int i = 0; i < pointCount; i = (int) (radius / 4.0f + i)) {
            if (CanvasModel.requested) {
                return;
            }
            Point point = points[i];

            // Both samplers are sampled again for every disc, before the interpolation by path
            // position.
            int outlineColor = colorSampler.sample();
            int fillColor = colorSampler2.sample();

            int fillResolvedColor = ColorMath.interpolate(i / ((float)pointCount), outlineColor, fillColor);

            if(!(GeometryUtil.distance(point, point) <= radius))
                continue;
            // Bounding square of the disc; the distance test below trims it to a circle.
            int xmin = point.x - (int)radius;
            int xmax = point.x + (int)radius;
            int ymin = point.y - (int)radius;
            int ymax = point.y + (int)radius;
            for ( int y = ymin; y <= ymax; y++)
            {
                for ( int x = xmin; x <= xmax; x++)
                {
                    if ( isClipped(x, y) )
                        continue;

                    int offs = y * this.width + x;

                    float dist = (float)GeometryUtil.distanceInts(x,y, point.x, point.y );
                    if ( dist <= radius )
                    {
                        // The fraction passed is 0 at the centre and 1 at the rim; for radius 20,
                        // a pixel 5 away gets 0.25.
                        pixels[offs] = ColorMath.mixPixel(pixels[offs], fillResolvedColor, dist / radius, partialPoints);
                        markChanged(x,y);
                    }
                }
            }
        }

        long timeEnd = System.currentTimeMillis();
        Log.d("RasterLine", "time:"+ (timeEnd - timeStart));
    }
}
