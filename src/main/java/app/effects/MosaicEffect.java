/*
 * Pixelates the image in discs around each path point. Pixels are grouped into square cells of
 * Pixels size, and each touched cell is repainted once with the average of its non-black pixels,
 * brightened by 1.1, with its top row and left column set to 0 as a grid line. A set of already
 * painted cell coordinates, local to one render call, stops overlapping discs from averaging a
 * cell again after it has been repainted. finish is overridden to return false.
 */
package app.effects;

import android.graphics.Point;

import engine.BaseEffect;
import engine.CanvasModel;
import engine.EffectParam;
import drawing.GeometryUtil;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public final class MosaicEffect extends BaseEffect {
    /**
     * Cell edge length in pixels; render overwrites it from the Pixels parameter on each call.
     */
    public int pixelSize = 2;

    public MosaicEffect() {
        String name = MosaicEffect.class.getSimpleName();
        addParam(new EffectParam(2, 10, 4, name, "Pixels"));
        addParam(new EffectParam(10, 200, 40, name, "Radius"));
    }

    @Override
    public final boolean finish() {
        return false;
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean partialPoints, int seed) {
        Random random = new Random();
        random.setSeed(seed);
        int radius = this.param("Radius");
        this.pixelSize = this.param("Pixels");
        Set<Point> drawnSegments = new HashSet<>();
        for (int pointsAccess = 0; pointsAccess < numPoints; ++pointsAccess) {
            if (CanvasModel.requested)
                return;

            Point point = points[pointsAccess];
            // Sampling steps by half a cell, so consecutive samples in a row or column cannot jump
            // over a whole cell; the set check below skips repeats.
            for(int y = point.y - radius; y <= point.y + radius; y += pixelSize / 2)
            {
                for(int x = point.x - radius; x <= point.x + radius; x += pixelSize / 2)
                {
                    if ( GeometryUtil.distanceInts(x, y, point.x, point.y) <= radius ) {
                        // Cell key: with pixelSize 4, pixel (21, 14) maps to cell (5, 3), which
                        // covers x 20 to 23 and y 12 to 15. Point supplies equals and hashCode, so
                        // equal keys match in the set.
                        Point pt = new Point(x / pixelSize, y / pixelSize);
                        if (drawnSegments.contains(pt))
                            continue;
                        int finalColorFill = 0;
                        int fillRedAccum = 0;
                        int fillGreenAccum = 0;
                        int fillBlueAccum = 0;
                        int sampledPixels = 0;

                        // Pass 0 reads the cell to gather colour sums and pass 1 writes the result
                        // back, so the average is taken from the pixels before any of them are
                        // repainted.
                        for(int pass = 0; pass < 2; ++pass) {
                            // If every sampled pixel was black, the count stays 0, finalColorFill
                            // keeps 0 and the whole cell is written as 0.
                            if(pass == 1 && sampledPixels != 0) {
                                fillRedAccum /= sampledPixels;
                                // The 1.1 scaling can push an average past 255; for example, a
                                // channel of 250 averages to 275. Each channel is therefore
                                // clamped before being packed into an opaque ARGB value.
                                if ( fillRedAccum > 255 )
                                    fillRedAccum = 255;
                                fillGreenAccum /= sampledPixels;
                                if ( fillGreenAccum > 255 )
                                    fillGreenAccum = 255;
                                fillBlueAccum /= sampledPixels;
                                if ( fillBlueAccum > 255 )
                                    fillBlueAccum = 255;
                                finalColorFill = 0xff000000 | (fillRedAccum << 16) | (fillGreenAccum << 8) | fillBlueAccum;
                            }
                            for(int segmentY = pt.y* pixelSize; segmentY < pt.y* pixelSize + pixelSize; segmentY++) {
                                for (int segmentX = pt.x* pixelSize; segmentX < pt.x* pixelSize + pixelSize; segmentX++) {
                                    if (isClipped(segmentX, segmentY))
                                        continue;
                                    int offs = segmentY * this.width + segmentX;
                                    if (pass == 0) {
                                        // just gather the average color
                                        int packedColor = this.pixels[offs];

                                        int r = (packedColor >> 16) & 0xFF;
                                        int g = (packedColor >> 8) & 0xFF;
                                        int b = packedColor & 0xFF;
                                        // The compound assignment truncates the scaled sum back to
                                        // int. Black pixels add nothing, so skipping them below
                                        // only affects the divisor.
                                        fillRedAccum += (r * 1.1);
                                        fillGreenAccum += (g * 1.1);
                                        fillBlueAccum += (b * 1.1);

                                        // if this pixel has data, then count it in
                                        if (r == 0 && g == 0 && b == 0) {
                                            continue;
                                        }
                                        sampledPixels++;
                                    } else {
                                        // The first row and first column of each cell become 0,
                                        // which draws the grid between tiles.
                                        if (segmentY == pt.y* pixelSize || segmentX == pt.x* pixelSize) {
                                            this.pixels[offs] = 0;
                                            markChanged(segmentX, segmentY);
                                        } else {
                                            this.pixels[offs] = finalColorFill;
                                            markChanged(segmentX, segmentY);
                                        }
                                    }
                                }
                            }
                        }
                        // Recording the cell after painting stops later samples, from this or
                        // other path points, from averaging the already tiled cell.
                        drawnSegments.add(pt);
                    }
                }
            }
        }
    }
}
