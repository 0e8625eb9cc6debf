/*
 * Glow line brush that also draws random sparse links from the current touch to earlier touches of
 * the gesture. Each call appends the touch and draws the tint glow, then the base line, from
 * prevX/prevY. It stores the new entries as the next start, then links about one in ten earlier
 * points within range.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class GlowSparseBrush extends StrokeBrush {

    public GlowSparseBrush() {}

    @Override
    public final void drawStroke(Canvas canvas, float x, float y) {
        PointF touch = new PointF(x, y);
        touchPoints.add(touch);

        stroke.add(x, y);
        for (int i = 0; i < stroke.count; i++) {
            canvas.drawLine(prevX[i], prevY[i], stroke.xs[i], stroke.ys[i], tintPaint);
            canvas.drawLine(prevX[i], prevY[i], stroke.xs[i], stroke.ys[i], basePaint);
        }

        for (int i = 0; i < stroke.count; i++) {
            prevX[i] = stroke.xs[i];
            prevY[i] = stroke.ys[i];
        }

        int count = touchPoints.size();
        // touchPoints holds every touch since onTouchDown, including the one just added, so the
        // work grows with gesture length. prevX is not updated inside this loop, so every link
        // starts at the current touch.
        for (int i = 0; i < count; i++) {
            PointF p = touchPoints.get(i);
            float dx = p.x - touch.x;
            float dy = p.y - touch.y;
            float dist = dx * dx + dy * dy;
            // 5000 is a squared distance, about 70.7 pixels.
            if (dist < 5000f) {
                if (Math.random() > 0.9) {
                    stroke.add(p.x, p.y);
                    for (int j = 0; j < stroke.count; j++) {
                        canvas.drawLine(prevX[j], prevY[j], stroke.xs[j], stroke.ys[j], tintPaint);
                        canvas.drawLine(prevX[j], prevY[j], stroke.xs[j], stroke.ys[j], basePaint);
                    }
                }
            }
        }
    }
}
