/*
 * Stamps a soft round dot on every other path point. Each dot's radius is drawn from the seeded
 * generator, and its colour is interpolated between samples of the palette's start and end by how
 * far along the path the point lies. Each covered pixel is blended into the shared pixel buffer
 * with an alpha that falls off with distance from the centre. The elapsed time is logged when the
 * pass completes.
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

public final class DotBrush extends BaseEffect {
    public DotBrush() {
        String name = DotBrush.class.getSimpleName();
        addParam(new EffectParam(10, 200, 50, name, "Size"));
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {

        long timeStart = System.currentTimeMillis();
        float baseSize = (float) param("Size");
        ColorMath startColor = palette.start;
        ColorMath endColor = palette.end;

        Random rand = new Random();
        rand.setSeed(seed);

        // Stepping by two draws only on even indices. A cancel request seen at any point returns
        // at once, before the timing log.
        for (int i = 0; i < numPoints; i=i+2) {
            if (CanvasModel.requested) {
                return;
            }

            Point point = points[i];

            jitter(point, 1, rand);

            float tg = (float) i / numPoints;

            int color = ColorMath.interpolate(tg, startColor.sample(), endColor.sample());

            Point point2 = new Point(point.x, point.y);
            // min size is 4 pixels
            int size = (4 + (int) (baseSize * rand.nextFloat()));
            // Alpha uses two falloffs split at this radius. With size 10 the radius is 2, so a
            // pixel at distance 1 gets 0.9 squared times 0.2, about 0.16, while one at distance 5
            // gets 0.5 to the power 1.5 times 0.15, about 0.05.
            float blurRadius = size / 5.0f;
            // Draw a soft dot at each position
            for( int y = point2.y - size; y<= point2.y + size; y++)
            {
                for( int x = point2.x - size; x<= point2.x + size; x++)
                {
                    if(isClipped(x, y))
                        continue;
                    double dist = GeometryUtil.distanceInts(x,y, point2.x, point2.y );
                    // Skipping distances of size or more keeps the dot circular inside its square
                    // scan and keeps alpha above zero.
                    if ( dist >= size )
                        continue;

                    float alpha = (float)( 1 - dist / size);

                    // The two tests are exclusive, so exactly one falloff applies to each pixel.
                    if (dist <= blurRadius){
                        alpha = (float) Math.pow(alpha, 2.0) * 0.2f;
                    }
                    if (dist > blurRadius){
                        alpha = (float) Math.pow(alpha, 1.5) * 0.15f;
                    }


                    // Row-major index into pixels; only coordinates that passed isClipped reach
                    // this line.
                    int offs = y * this.width + x;
                    pixels[offs] = ColorMath.blendPixel(pixels[offs],color,alpha, partialPoints);
                    markChanged(x, y);
                }
            }

        }

        long timeEnd = System.currentTimeMillis();
        Log.d("RasterLine", "time:"+ (timeEnd - timeStart));
    }
}
