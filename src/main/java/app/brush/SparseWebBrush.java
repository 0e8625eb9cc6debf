/*
 * Web brush that draws with basePaint only. Each call extends the line from the previous entries
 * to the new touch, then links about one in ten recorded points within a squared distance of 5000,
 * about 70.7 pixels. Links start at the current touch because the fuse arrays are not updated in
 * the link loop.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class SparseWebBrush extends BasePenBrush {

	public SparseWebBrush() {
		
	}

	@Override
	public final void drawSegment(Canvas canvas, float x, float y) {
        PointF touch = new PointF(x, y);
        // alloyPoints grows by one point per call, and the scan below visits every one of them.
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
            if (dist < 5000f) {
                if (Math.random() > 0.9) {
                    stroke.add(p.x, p.y);
                    for (int j = 0; j < stroke.count; j++) {
                        canvas.drawLine(fuseXCoordinates[j], fuseYHeights[j], stroke.xs[j], stroke.ys[j], basePaint);
                    }
                }
            }
        }
	}
}
