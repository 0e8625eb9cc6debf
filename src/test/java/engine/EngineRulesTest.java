/*
 * Checks that a line running off the canvas is clipped into it and that
 * ExifOrientationReader.fillLine stops when its buffer is full. It also checks ColorMath's blend
 * helpers for channel clamping and for the all-zero pixel their erase flag gives.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import colors.ColorMath;
import effects.BlurEffect;
import exif.ExifOrientationReader;

/** The drawing rules the magic-art brushes rest on. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    @Test
    public void strokesPastTheEdgeAreClippedToTheCanvas() {
        CanvasModel model = new CanvasModel(100, 70, null);
        BaseEffect line = new BlurEffect();
        // The effect shares the model's buffers, so its drawing lands in model.pixels.
        line.width = model.width;
        line.height = model.height;
        line.pixels = model.pixels;
        line.dirtyTiles = model.dirtyTiles;
        // The same start and end colour, so the line is a flat grey.
        line.palette.start = line.palette.end = new ColorMath(0xFF808080);
        ArrayList<Point> points = new ArrayList<>(Arrays.asList(new Point(-20, -20), new Point(120, 120)));
        model.render(new CanvasModel.RedrawRequest(points, false, line, null, 1, 0xFF808080, 0xFF808080));
        // Index 0 is (0, 0), where the line y = x enters the canvas after clipping from (−20,
        // −20).
        assertNotEquals(0, model.pixels[0]);
        // Index 69 * 100 + 69 is (69, 69) in rows 100 wide: the last row, where the diagonal
        // leaves the canvas.
        assertNotEquals(0, model.pixels[69 * 100 + 69]);
        // A line longer than the buffer fills it and stops.
        Point[] out = {new Point(), new Point(), new Point()};
        // Returns 3, the count written, and stops. out[2].x = 2 shows one-pixel steps: (0, 0), (1,
        // 0), (2, 0).
        assertEquals(3, ExifOrientationReader.fillLine(new Point(0, 0), new Point(50, 0), out, 0));
        assertEquals(2, out[2].x);
    }

    @Test
    public void blendsStayWithinTheChannelRangeAndUndoLeavesAnEmptyPixel() {
        int white = 0xFFFFFFFF;
        // Channels that would pass 0xFF clamp there instead of wrapping.
        assertEquals(0xFFFFFFFF, ColorMath.blend(0xFFF0F0F0, white, 2, false));
        assertEquals(0xFF3F3F3F, ColorMath.blend(0, white, 2, false));
        // With the last argument true, the result here is 0, the empty pixel that the test name
        // expects undo to leave.
        assertEquals(0, ColorMath.blend(0xFF101010, white, 2, true));
        assertEquals(0xFF7F0000, ColorMath.blendWeighted(0, 0xFFFF0000, 0.5F, false));
        assertEquals(0, ColorMath.mixPixel(0xFF7F0000, 0xFFFF0000, 0.5F, true));
        // Halfway from red to blue: 255 × 0.5 = 127.5, which is kept as 0x7F in each of the two
        // channels.
        assertEquals(0xFF7F007F, ColorMath.interpolate(0.5F, 0xFFFF0000, 0xFF0000FF));
        assertEquals(0, ColorMath.blend(0xFF000000, 0xFF0F0F0F, 4, false));
    }
}
