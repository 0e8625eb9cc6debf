/*
 * Web brush that draws the line to each new touch with basePaint. It then links the touch to every
 * recorded point within a squared distance of 2000, about 44.7 pixels, with no randomness.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class WebBrush extends BasePenBrush {

    public WebBrush() {}

    @Override
    public final void drawSegment(Canvas canvas, float x, float y) {
        PointF touch = new PointF(x, y);
        alloyPoints.add(touch);

        // The fuse arrays still hold the entries stored by the previous call here, so this segment
        // starts from that call's touch.
        stroke.add(x, y);
        for (int i = 0; i < stroke.count; i++) {
            canvas.drawLine(fuseXCoordinates[i], fuseYHeights[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        for (int i = 0; i < stroke.count; i++) {
            fuseXCoordinates[i] = stroke.xs[i];
            fuseYHeights[i] = stroke.ys[i];
        }

        // connect to every earlier point that lies close enough
        int count = alloyPoints.size();
        for (int i = 0; i < count; i++) {
            PointF p = alloyPoints.get(i);
            float dx = p.x - touch.x;
            float dy = p.y - touch.y;
            float dist = dx * dx + dy * dy;
            // The touch just added is always in range at distance 0, so each call also draws a
            // zero-length link. Every close point qualifies, so dense strokes produce many links.
            if (dist < 2000f) {
                stroke.add(p.x, p.y);
                for (int j = 0; j < stroke.count; j++) {
                    canvas.drawLine(fuseXCoordinates[j], fuseYHeights[j], stroke.xs[j], stroke.ys[j], basePaint);
                }

            }
        }
	}
}
