package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class NetBrush extends PointBufferBrush
{
    @Override
    public final void drawSegment(final Canvas canvas, final float threadX, final float threadY)
    {
        // The new point goes into the neighbour list first, so at distance zero from itself it
        // always passes the range test below.
        PointF nodePoint = new PointF(threadX, threadY);

        alloyPoints.add(nodePoint);
        stroke.add(threadX, threadY);

        float deltaX;
        float deltaY;
        float distanceSquared;
        float maxDistanceSquared;
        // This is a squared radius, which avoids a square root per point: 2000 admits neighbours
        // up to about 44.7 px away.
        maxDistanceSquared = 2000.0f;
        
        for (int i = 0; i < stroke.size; i++)
        {
            // The tint is drawn first and the base on top. Indexing assumes stroke.size stays
            // within the 20-slot arrays.
            canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], tintPaint);
            canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        for (int i = 0; i < stroke.size; i++)
        {
            // Without this copy, the next call would draw from stale start points.
            this.fuseXCoordinates[i] = stroke.xs[i];
            this.fuseYHeights[i] = stroke.ys[i];
        }

        int alloySize = alloyPoints.size();

        for (int i = 0; i < alloySize; i++)
        {
            PointF alloyPoint = alloyPoints.get(i);

            deltaX = alloyPoint.x - nodePoint.x;
            deltaY = alloyPoint.y - nodePoint.y;
            distanceSquared = deltaX * deltaX + deltaY * deltaY;
            
            if (distanceSquared < maxDistanceSquared)
            {
                // The fuse arrays are not refreshed here, so every neighbour line starts at this
                // call's segment end.
                stroke.add(alloyPoint.x, alloyPoint.y);

                for (int j = 0; j < stroke.size; j++)
                {
                    canvas.drawLine(fuseXCoordinates[j], fuseYHeights[j], stroke.xs[j], stroke.ys[j], tintPaint);
                    canvas.drawLine(fuseXCoordinates[j], fuseYHeights[j], stroke.xs[j], stroke.ys[j], basePaint);
                }
            }
        }
    }
}
