/*
 * Draws a stroke with every entry in BrushRenderer's brush table onto a 200×200 bitmap and checks
 * PointBuffer's symmetric copies of one point. Native graphics mode makes Canvas drawing produce
 * real pixels, so the count of lit pixels can be checked.
 */
package drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import app.brush.util.PointBuffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushRendererTest {

    @Test
    public void eachBrushInTheTableDrawsAStroke() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Set<Class<?>> brushes = new HashSet<>();
        for (int i = 0; i < BrushRenderer.BRUSH_COUNT; i++) {
            // A fresh renderer for each brush, so no stroke carries over between brushes.
            BrushRenderer r = new BrushRenderer(activity, new BrushState(), 200, 200);
            r.setBackgroundColor(Color.BLACK);
            r.eventHandler.handle(i);
            // Collecting the classes lets the final assertion show that each index selects a
            // different brush class.
            brushes.add(r.brush.getClass());
            r.setPosition(40, 60);
            r.touchDown();
            for (int k = 1; k <= 30; k++) {
                // 30 moves of 4 px right and 1 px down each, ending at (160, 90).
                r.setPosition(40 + 4 * k, 60 + k);
                r.touchMove();
            }
            r.touchUp();
            Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            r.draw(new Canvas(shown));
            int[] pixels = new int[200 * 200];
            shown.getPixels(pixels, 0, 200, 0, 0, 200, 200);
            int lit = 0;
            // Counts pixels with any nonzero RGB, ignoring alpha, over the black background; more
            // than 20 are required.
            for (int pixel : pixels) if ((pixel & 0xFFFFFF) != 0) lit++;
            assertTrue(r.brush.getClass().getSimpleName() + " drew " + lit, lit > 20);
        }
        assertEquals(BrushRenderer.BRUSH_COUNT, brushes.size());
    }

    @Test
    public void aPointHasItsTurnedAndMirroredCopies() {
        PointBuffer copies = new PointBuffer(100, 100);
        copies.setSegments(3);
        copies.add(110, 100);
        // Three segments give the point three turned copies plus one opposite copy of each.
        assertEquals(6, copies.count);
        // The turns are 120° apart around (100, 100): 10·cos 120° = −5 and 10·sin 120° ≈ 8.66. The
        // last three lie opposite the centre, so (110, 100) gives (90, 100).
        float[][] expected = {{110, 100}, {95, 108.66f}, {95, 91.34f}, {90, 100}, {105, 91.34f}, {105, 108.66f}};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i][0], copies.xs[i], 0.01f);
            assertEquals(expected[i][1], copies.ys[i], 0.01f);
        }
    }
}
