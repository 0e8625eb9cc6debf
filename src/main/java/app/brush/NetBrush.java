/*
 * Draws a web. Each frame it joins the previous point to the newest, then joins the newest point
 * to every earlier stored point within range, with no randomness. It uses the inherited points
 * list and pointXs/pointYs, and each line is drawn with both paints, tint first.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class NetBrush extends PointBufferBrush
{
    @Override
    public final void renderPoints(final Canvas canvas, final float threadX, final float threadY)
    {
        PointF nodePoint = new PointF(threadX, threadY);

        points.add(nodePoint);
        stroke.add(threadX, threadY);

        float deltaX;
        float deltaY;
        float distanceSquared;
        float maxDistanceSquared;
        // A squared limit of 2000 links points within about 44.7 pixels; comparing squares avoids
        // a square root.
        maxDistanceSquared = 2000.0f;
        
        for (int i = 0; i < stroke.count; i++)
        {
            // The tint is drawn first and the base on top. Indexing assumes stroke.count stays
            // within the 20-slot arrays.
            canvas.drawLine(pointXs[i], pointYs[i], stroke.xs[i], stroke.ys[i], tintPaint);
            canvas.drawLine(pointXs[i], pointYs[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        for (int i = 0; i < stroke.count; i++)
        {
            // From here on, pointXs and pointYs hold the newest point, so every link drawn below
            // starts there.
            this.pointXs[i] = stroke.xs[i];
            this.pointYs[i] = stroke.ys[i];
        }

        int alloySize = points.size();

        for (int i = 0; i < alloySize; i++)
        {
            PointF alloyPoint = points.get(i);

            deltaX = alloyPoint.x - nodePoint.x;
            deltaY = alloyPoint.y - nodePoint.y;
            distanceSquared = deltaX * deltaX + deltaY * deltaY;
            
            if (distanceSquared < maxDistanceSquared)
            {
                // The newest point's own entry also passes the test at distance 0, which adds a
                // zero-length line.
                stroke.add(alloyPoint.x, alloyPoint.y);

                for (int j = 0; j < stroke.count; j++)
                {
                    canvas.drawLine(pointXs[j], pointYs[j], stroke.xs[j], stroke.ys[j], tintPaint);
                    canvas.drawLine(pointXs[j], pointYs[j], stroke.xs[j], stroke.ys[j], basePaint);
                }
            }
        }
    }
}
