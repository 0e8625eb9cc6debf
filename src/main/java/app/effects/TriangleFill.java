/*
 * Fills triangles whose corners come from three parallel runs through the path (the first, middle
 * and last thirds), advancing together by one point per triangle. Each triangle is handed to
 * ExifOrientationReader.triangulate, which writes its pixels into scratch. Those pixels are
 * overlaid in a colour interpolated between palette samples by the triangle's index.
 */
package app.effects;

import android.graphics.Point;

import engine.BaseEffect;
import engine.CanvasModel;
import colors.ColorMath;
import exif.ExifOrientationReader;

import geometry.RasterizationUtil;

import java.util.Random;

public final class TriangleFill extends BaseEffect {
    public final int count = 3;
    public final RasterizationUtil helper = new RasterizationUtil();
    public final Point[] triangle = new Point[count];

    public TriangleFill() {
        // Initial vertices; render replaces each slot with references to path points.
        for (int i = 0; i < count; i++)
            this.triangle[i] = new Point(0, 0);
    }

    @Override
    public final void render(Point[] points, int numPoints, boolean opacity, int seed) {
        ColorMath borderColor = palette.start;
        ColorMath fillColor = palette.end;

        Random random = new Random();
        random.setSeed(seed);
        int N = numPoints/count;
        for (int i = 0; i < N; i++) {
            if (CanvasModel.requested)
                return;

            Point point0 = points[i];
            // With 300 points, N is 100, so triangle 10 uses indices 10, 110 and 210.
            Point point1 = points[i + N];
            Point point2 = points[numPoints * 2 / 3 + i];

            this.triangle[0] = point0;
            this.triangle[1] = point1;
            this.triangle[2] = point2;

            // i times 3 over numPoints runs from 0 toward 1 across the N triangles.
            float tg = (float) (i * count) / numPoints;
            int color = ColorMath.interpolate(tg, borderColor.sample(), fillColor.sample());

            RasterizationUtil rasterizationUtil = helper;
            Point[] scratchPoints = scratch;
            // The returned count bounds the loop below over scratchPoints.
            int shapeLength = ExifOrientationReader.triangulate(this.triangle, point0, point2, scratchPoints, rasterizationUtil);

            for(int j = 0; j < shapeLength; ++j) {
                Point point = scratchPoints[j];
                if (!isClipped(point.x, point.y)) {
                    int offset = point.y * this.width + point.x;
                    this.pixels[offset] = ColorMath.overlay(this.pixels[offset], color, 4, opacity);
                    this.markChanged(point.x, point.y);
                }
            }

        }

    }
}
