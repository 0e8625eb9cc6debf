/*
 * Glow line brush that links the current touch to every earlier touch within about 44.7 pixels,
 * giving each link its own random tint color. The tint color is saved on entry and restored on
 * exit, so the next call's main line uses the color set through setColor.
 */
package app.brush;

import android.graphics.Canvas;
import android.graphics.PointF;

public final class RainbowStrokeBrush extends StrokeBrush {

    public RainbowStrokeBrush() {}

    @Override
    public final void drawStroke(Canvas canvas, float x, float y) {
		int saveColor = tintPaint.getColor();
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
            if (dist < 2000f) {
                // each connecting line gets a random glow color
                int r = (int)(Math.random() * 255.0);
                int g = (int)(Math.random() * 255.0);
                int b = (int)(Math.random() * 255.0);
                tintPaint.setARGB(255, r, g, b);

                float dx2 = dx * 0.2f;
                float dy2 = dy * 0.2f;

                // Re-adding the touch before each link makes prevX/prevY that link's start
                // entries; after the loop they still hold entries of the current touch.
                stroke.add(touch.x, touch.y);
                for (int j = 0; j < stroke.count; j++) {
                    prevX[j] = stroke.xs[j];
                    prevY[j] = stroke.ys[j];
                }
                stroke.add(p.x, p.y);

                for (int j = 0; j < stroke.count; j++) {
                    // Start entries move by +20% of the offset and end entries by −20%, trimming
                    // each end of the link. The current touch is itself in range with offset 0 and
                    // gives a zero-length line.
                    canvas.drawLine(prevX[j] + dx2, prevY[j] + dy2, stroke.xs[j] - dx2, stroke.ys[j] - dy2, tintPaint);
                    canvas.drawLine(prevX[j] + dx2, prevY[j] + dy2, stroke.xs[j] - dx2, stroke.ys[j] - dy2, basePaint);
                }
            }
        }
		tintPaint.setColor(saveColor);
    }
}
