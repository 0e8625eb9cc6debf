/*
 * Tests a VideoProject's command list: one stroke is undone, the list is written and read back,
 * then it is normalized, written again and compared with the full list.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drawing.DrawPoint;

@RunWith(RobolectricTestRunner.class)
public class VideoProjectTest {

    /**
     * Rewinds, then prints every command as type:x,y until nextChar goes negative, so whole lists
     * compare as strings.
     */
    private static String commands(VideoProject p) {
        StringBuilder s = new StringBuilder();
        p.rewind();
        while (p.nextChar() >= 0) {
            s.append((int) p.current.type).append(':').append(p.current.x).append(',').append(p.current.y).append(' ');
        }
        return s.toString();
    }

    @Test
    public void undoRedoOfAStrokeAndWriteReadRoundTrip() throws Exception {
        VideoProject p = new VideoProject(RuntimeEnvironment.getApplication());
        p.addSpacing((short) 3);
        p.addChar(10, 20, 0);
        p.addChar(15, 25, 2);
        p.addChar(15, 25, 1);
        p.addColor(0xFF2040C0);
        p.addChar(50, 60, 0);
        p.addChar(55, 65, 2);
        p.addChar(55, 66, 1);
        String all = commands(p);

        p.removeLastStroke();
        int[] states = new int[8];
        for (int i = 0; i < 8; i++) states[i] = ((DrawPoint) p.points.get(i)).state;
        // The points stay in the list: spacing, first stroke and colour keep state 1, and the
        // undone stroke's three points get state 3.
        assertEquals("[1, 1, 1, 1, 1, 3, 3, 3]", java.util.Arrays.toString(states));

        p.writePoints(p.getTempPath(), "undo.mlt");
        VideoProject read = new VideoProject(RuntimeEnvironment.getApplication());
        read.readPoints(read.getTempPath(), "undo.mlt");
        // The undone stroke is not written. Colour 0xFF2040C0 reads back as x 16576 (its low 16
        // bits, 0x40C0) and y 32 (0x20).
        assertEquals("19:3,0 0:10,20 2:15,25 1:15,25 3:16576,32 ", commands(read));

        // After normalize, the written file reads back equal to all, the list taken before the
        // undo.
        p.normalize();
        p.writePoints(p.getTempPath(), "redo.mlt");
        read = new VideoProject(RuntimeEnvironment.getApplication());
        read.readPoints(read.getTempPath(), "redo.mlt");
        assertEquals(all, commands(read));
    }
}
