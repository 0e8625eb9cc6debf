/*
 * Web brush that draws with basePaint only. Each call extends the line to the new touch, then
 * links the touch to nearby recorded points with a chance that falls with distance. Only the
 * middle part of each link is drawn.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class TrailWebBrush extends BasePenBrush {

    /**
     * These keep one link's start entries while stroke is refilled with the link's end point;
     * their 20 entries bound stroke.count.
     */
    public final float trailXs[] = new float[20];
    public final float trailYs[] = new float[20];

    @Override
    public final void drawSegment(Canvas canvas, float x, float y) {
        PointF touch = new PointF(x, y);
        alloyPoints.add(touch);

        stroke.add(x, y);
        for (int i = 0; i < stroke.count; i++) {
            canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        for (int i = 0; i < stroke.count; i++) {
            fuseXCoordinates[i] = stroke.xs[i];
            fuseYHeights[i] = stroke.ys[i];
        }

        int count = alloyPoints.size();
        for (int i = 0; i < count; i++) {
            PointF p = alloyPoints.get(i);
            float dx = p.x - touch.x;
            float dy = p.y - touch.y;
            float dist = dx * dx + dy * dy;
            // 4000 is a squared distance, about 63.2 pixels.
            if (dist < 4000f) {
                // nearer points are more likely to be connected
                if (Math.random() > dist / 4000f / 2f) {
                    // The link chance is 1 − dist/8000: dist 1000, about 31.6 pixels, gives 87.5%,
                    // and the edge of range gives 50%. Each end is pulled in by 20% of the offset,
                    // so a link 50 pixels long draws its middle 30.
                    float dx2 = dx * 0.2f;
                    float dy2 = dy * 0.2f;
                    // fuseXCoordinates[0] and fuseYHeights[0] hold the current point's first entry after the copy
                    // above.
                    stroke.add(fuseXCoordinates[0] + dx2, fuseYHeights[0] + dy2);
                    for (int j = 0; j < stroke.count; j++) {
                        trailXs[j] = stroke.xs[j];
                        trailYs[j] = stroke.ys[j];
                    }

                    stroke.add(p.x - dx2, p.y - dy2);
                    for (int j = 0; j < stroke.count; j++) {
                        canvas.drawLine(trailXs[j], trailYs[j], stroke.xs[j], stroke.ys[j], basePaint);
                    }
                }
            }
        }
	}
}
