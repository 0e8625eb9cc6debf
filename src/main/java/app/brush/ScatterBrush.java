/*
 * Pen brush that draws the plain segment each frame and then, with a chance that falls off with
 * distance, a short mark centered on each nearby earlier point of the touch, giving a scattered
 * hatch.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class ScatterBrush extends BasePenBrush {

    @Override
    public final void drawSegment(Canvas canvas, float x, float y) {
        PointF newPoint = new PointF(x, y);
        alloyPoints.add(newPoint);
        stroke.add(x, y);

        // Draw lines from previous points
        for (int i = 0; i < stroke.count; i++) {
            canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        // Update arrays
        for (int i = 0; i < stroke.count; i++) {
            fuseXCoordinates[i] = stroke.xs[i];
            fuseYHeights[i] = stroke.ys[i];
        }

        // The limit is about 44.7 pixels. The chance is 1 minus the squared distance over 2000, so
        // a point at squared distance 500 is marked about 75% of the time.
        float maxDistanceSquared = 2000.0f;

        int alloySize = alloyPoints.size();
        for (int i = 0; i < alloySize; i++) {
            PointF alloyPoint = alloyPoints.get(i);
            float dx = alloyPoint.x - newPoint.x;
            float dy = alloyPoint.y - newPoint.y;
            float distanceSquared = dx * dx + dy * dy;

            if (distanceSquared < maxDistanceSquared) {
                // Scatter effect: Check random probability
                if (Math.random() > distanceSquared / maxDistanceSquared) {
                    // Halving the delta makes the mark as long as the distance and parallel to it.
                    // An old point 20 right of the new one gives a 20-long horizontal mark from 10
                    // right to 10 left of the old point's stroke position.
                    dx *= 0.5f;
                    dy *= 0.5f;
                    stroke.add(alloyPoint.x, alloyPoint.y);
                    for (int j = 0; j < stroke.count; j++) {
                        canvas.drawLine(stroke.xs[j] + dx, stroke.ys[j] + dy, stroke.xs[j] - dx, stroke.ys[j] - dy,
                                basePaint);
                    }
                }
            }
        }
    }
}
