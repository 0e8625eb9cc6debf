/*
 * Pen brush that draws the plain segment each frame, then links the newest point to every earlier
 * point of the touch within range, using a new random opaque color for each link. basePaint's
 * color is saved first and restored last, so the random colors do not carry into the next frame's
 * plain segment.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class SpectrumBrush extends BasePenBrush {

    @Override
    public final void drawSegment(Canvas canvas, float x, float y) {
        // Save original color before changing it
        int originalColor = basePaint.getColor();

        PointF newPoint = new PointF(x, y);
        alloyPoints.add(newPoint);
        stroke.add(x, y);

        float maxDistanceSquared = 2000.0f;

        // Draw lines from previous points
        for (int i = 0; i < stroke.count; i++) {
            canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        // Update arrays
        for (int i = 0; i < stroke.count; i++) {
            fuseXCoordinates[i] = stroke.xs[i];
            fuseYHeights[i] = stroke.ys[i];
        }

        // Draw connections to nearby points
        int alloySize = alloyPoints.size();
        for (int i = 0; i < alloySize; i++) {
            PointF alloyPoint = alloyPoints.get(i);
            float dx = alloyPoint.x - newPoint.x;
            float dy = alloyPoint.y - newPoint.y;
            float distanceSquared = dx * dx + dy * dy;

            if (distanceSquared < maxDistanceSquared) {
                // (int)(Math.random() * 255) gives 0 to 254 for each channel.
                basePaint.setARGB(255, (int) (Math.random() * 255), (int) (Math.random() * 255),
                        (int) (Math.random() * 255));

                // Each link is trimmed by a fifth of the delta at both ends. New (0,0) and old
                // (30,0) give dx 6, so the line runs from 6 to 24 along x when the stroke keeps
                // coordinates unchanged.
                dx = dx * 0.2f;
                dy = dy * 0.2f;

                // Re-adding the new point refreshes the start arrays, and the next frame's plain
                // segment also starts from them.
                stroke.add(newPoint.x, newPoint.y);
                for (int j = 0; j < stroke.count; j++) {
                    fuseXCoordinates[j] = stroke.xs[j];
                    fuseYHeights[j] = stroke.ys[j];
                }

                stroke.add(alloyPoint.x, alloyPoint.y);
                for (int j = 0; j < stroke.count; j++) {
                    canvas.drawLine(fuseXCoordinates[j] + dx, fuseYHeights[j] + dy, stroke.xs[j] - dx,
                            stroke.ys[j] - dy, basePaint);
                }
            }
        }

        // Restore original base color
        basePaint.setColor(originalColor);
    }
}
