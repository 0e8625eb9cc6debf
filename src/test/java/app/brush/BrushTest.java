/*
 * Robolectric tests of two brushes driven directly, each given a PointBuffer stroke before any
 * touch or draw call.
 */
package app.brush;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.brush.util.PointBuffer;
import drawing.BrushState;

@RunWith(RobolectricTestRunner.class)
public class BrushTest {

    @Test
    public void slowMovesAddUpUntilTheGlowPathTakesASegment() {
        GlowPathBrush brush = new GlowPathBrush();
        brush.stroke = new PointBuffer(0, 0);
        brush.stroke.setSegments(1);
        brush.onTouchDown(null, 10, 10);
        for (int x = 11; x <= 15; x++) {
            brush.onTouchMove(x, 10);
        }
        // Down at x 10 then moves to 11 through 15 leave lastXs[0] at 14, so the last one-pixel
        // move has not yet been taken into the path.
        assertEquals(14f, brush.lastXs[0], 0f);
    }

    @Test
    public void aTimedStampBrushWithoutBitmapsDrawsNothing() {
        TimedScatterBrush brush = new TimedScatterBrush();
        brush.stroke = new PointBuffer(0, 0);
        brush.gesture = new BrushState();
        brush.setBitmaps(null);
        brush.drawFrame(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 4, 4);
        // With null bitmaps, drawFrame must draw nothing, and timer is expected to still read 1
        // afterwards.
        assertEquals(1f, brush.timer, 0f);
    }
}
