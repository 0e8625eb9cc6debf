/*
 * Glow line brush that links the current touch to nearby earlier touches with a chance that falls
 * with distance. Only the middle part of each link is drawn, with the tint glow under the base
 * line.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class GlowStrokeBrush extends StrokeBrush {

    /**
     * These hold one link's start entries while stroke is refilled with its end point. They are
     * sized 20 like prevX, so stroke.count must not exceed 20.
     */
    public final float[] glowXs = new float[20];
    public final float[] glowYs = new float[20];

    public GlowStrokeBrush() {}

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
        for (int i = 0; i < count; i++) {
            PointF p = touchPoints.get(i);
            float dx = p.x - touch.x;
            float dy = p.y - touch.y;
            float dist = dx * dx + dy * dy;
            // 4000 is a squared distance, about 63.2 pixels.
            if (dist < 4000f) {
                // nearer points are more likely to be connected
                if (Math.random() > dist / 4000f / 2f) {
                    // The link chance is 1 − dist/8000: a point 40 pixels away has dist 1600,
                    // about an 80% chance; at the edge of range the chance is 50%. The 0.2 factor
                    // trims 20% of the offset from each end of the link.
                    float dx2 = dx * 0.2f;
                    float dy2 = dy * 0.2f;
                    // After the copy above, prevX[0] and prevY[0] hold the current touch's first
                    // entry.
                    stroke.add(prevX[0] + dx2, prevY[0] + dy2);
                    for (int j = 0; j < stroke.count; j++) {
                        glowXs[j] = stroke.xs[j];
                        glowYs[j] = stroke.ys[j];
                    }

                    stroke.add(p.x - dx2, p.y - dy2);
                    for (int j = 0; j < stroke.count; j++) {
                        canvas.drawLine(glowXs[j], glowYs[j], stroke.xs[j], stroke.ys[j], tintPaint);
                        canvas.drawLine(glowXs[j], glowYs[j], stroke.xs[j], stroke.ys[j], basePaint);
                    }
                }
            }
        }
    }
}
