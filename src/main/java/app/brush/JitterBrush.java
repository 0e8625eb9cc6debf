/*
 * Pen brush that, besides the plain segment each frame, randomly links the newest point to nearby
 * earlier points of the same touch with slightly jittered lines; closer points are linked more
 * often.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class JitterBrush extends BasePenBrush {

    /**
     * Start point of the jittered line for each stroke entry, kept while the end point is added.
     */
    public final float[] jitterX = new float[20];
    public final float[] jitterY = new float[20];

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

        // Points within the square root of 4000, about 63 pixels, qualify. A point at squared
        // distance 1000 is linked about 75% of the time, since the random value must exceed 0.25.
        float maxDistanceSquared = 4000.0f;
        float maxOffset = 2.0f;

        int alloySize = alloyPoints.size();
        // The list includes the point just added. At distance 0 it is almost always linked, which
        // leaves a short jitter mark at the newest point.
        for (int i = 0; i < alloySize; i++) {
            PointF alloyPoint = alloyPoints.get(i);
            float dx = alloyPoint.x - newPoint.x;
            float dy = alloyPoint.y - newPoint.y;
            float distanceSquared = dx * dx + dy * dy;

            if (distanceSquared < maxDistanceSquared) {
                // Closer points are more likely to get a jittered connecting line
                if (Math.random() > distanceSquared / maxDistanceSquared) {
                    float halfDx = dx * 0.5f;
                    float halfDy = dy * 0.5f;
                    float randomOffset = (float) Math.random() * maxOffset;

                    // The start lies beyond the old point, away from the new one: old (10,0) and
                    // new (0,0) give (15,0). The end is the midpoint (5,0), shifted by up to 2 on
                    // both axes.
                    stroke.add(alloyPoint.x + halfDx, alloyPoint.y + halfDy);
                    for (int j = 0; j < stroke.count; j++) {
                        jitterX[j] = stroke.xs[j];
                        jitterY[j] = stroke.ys[j];
                    }

                    stroke.add(alloyPoint.x - halfDx + randomOffset, alloyPoint.y - halfDy + randomOffset);
                    for (int j = 0; j < stroke.count; j++) {
                        canvas.drawLine(jitterX[j], jitterY[j], stroke.xs[j], stroke.ys[j], basePaint);
                    }
                }
            }
        }
    }
}
