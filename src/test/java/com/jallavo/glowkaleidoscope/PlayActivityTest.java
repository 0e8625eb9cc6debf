/*
 * Robolectric tests of the playback screen. Recordings are either built point by point through
 * VideoProject's add methods and written with writePoints, or drawn and saved through
 * MainActivityTest's editor helpers. Each test opens PlayActivity with a .png name, cancels its
 * timer and drives playback by running RefreshTask ticks by hand, so progress is read as readIndex
 * against readLimit. Results are checked on the renderer's bitmap or on what the canvas view
 * draws, including the mirrored copy at w - 1 - x.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.ui.VideoProject;
import drawing.BrushState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayActivityTest {
    /**
     * This is the same value MainActivityTest's sliders produce, here written straight into the
     * recording.
     */
    static final int CUSTOM = 0xFF2040C0;

    /** Two strokes with one mirror segment: palette colour 3, then the custom colour (index 29 + code 3). */
    static void record(VideoProject p) {
        // These settings come before the first stroke, and the playback test expects that stroke
        // in PALETTE[3].
        p.addWidth((short) 1);
        p.addOffset((short) 4);
        p.addSize((short) 10);
        p.addSpacing((short) 3);
        stroke(p, 60, 100);
        // Spacing 29 followed by addColor makes the second stroke, at y = 150, use CUSTOM.
        p.addSpacing((short) 29);
        p.addColor(CUSTOM);
        stroke(p, 60, 150);
    }

    static void stroke(VideoProject p, float x, float y) {
        // Types 0, 2 and 1 match the down, move and up entries codes() shows for the editor. The
        // stroke has the same shape as the editor helper's, so x = 80 lies on it.
        p.addChar(x, y, 0);
        for (int i = 1; i <= 8; i++) p.addChar(x + 5 * i, y, 2);
        p.addChar(x + 40, y, 1);
    }

    private ActivityController<PlayActivity> open(String fileName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("fileName", fileName);
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // Cancelling the timer and idling the main looper leave RefreshTask calls as the only
        // thing that advances playback.
        controller.get().timer.cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // restart, so that ticks the timer posted during setup do not count
        controller.get().findViewById(R.id.btn_play).performClick();
        return controller;
    }

    /**
     * Call this only while playing, because a paused tick does not move readIndex.
     */
    private static void playToEnd(PlayActivity a) {
        while (a.project.readIndex < a.project.readLimit) a.new RefreshTask().run();
    }

    private static Bitmap screen(PlayActivity a) {
        // Drawing canvasView into a fresh ARGB_8888 bitmap of the renderer's size checks what the
        // screen shows, not only the renderer's own bitmap.
        Bitmap b = Bitmap.createBitmap(a.renderer.bitmap.getWidth(), a.renderer.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        a.canvasView.draw(new Canvas(b));
        return b;
    }

    @Test
    public void recordedDrawingPlaysBackInItsColoursWithMirroredCopies() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        VideoProject p = new VideoProject(ctx);
        record(p);
        // The points are written as tmp.mlt while the player is given tmp.png, and the two share
        // their base name.
        p.writePoints(p.getTempPath(), "tmp.mlt");
        ActivityController<PlayActivity> c = open("tmp.png");
        PlayActivity a = c.get();
        playToEnd(a);
        Bitmap shown = screen(a);
        int w = shown.getWidth();
        assertEquals(BrushState.PALETTE[3], shown.getPixel(80, 100));
        assertEquals(BrushState.PALETTE[3], shown.getPixel(w - 1 - 80, 100));
        assertEquals(CUSTOM, shown.getPixel(80, 150));
        assertEquals(CUSTOM, shown.getPixel(w - 1 - 80, 150));
        // Nothing is drawn at the centre column midway between the two strokes.
        assertEquals(Color.BLACK, shown.getPixel(w / 2, 125));
        c.destroy();
    }

    @Test
    public void pauseHoldsAndPlayAfterTheEndRestartsFromBlack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        VideoProject p = new VideoProject(ctx);
        record(p);
        p.writePoints(p.getTempPath().replace(".tmp", ".mlt"), "240101_120000.mlt");
        ActivityController<PlayActivity> c = open("240101_120000.png");
        PlayActivity a = c.get();
        // One tick moves readIndex. While paused a tick leaves it where it is, and after Play one
        // tick moves it by exactly one.
        a.new RefreshTask().run();
        int at = a.project.readIndex;
        a.findViewById(R.id.btn_pause).performClick();
        a.new RefreshTask().run();
        assertEquals(at, a.project.readIndex);
        a.findViewById(R.id.btn_play).performClick();
        a.new RefreshTask().run();
        assertEquals(at + 1, a.project.readIndex);

        playToEnd(a);
        assertEquals(BrushState.PALETTE[3], screen(a).getPixel(80, 100));
        // Play after the end rewinds readIndex to 0 and clears the picture back to black.
        a.findViewById(R.id.btn_play).performClick();
        assertEquals(0, a.project.readIndex);
        assertEquals(Color.BLACK, screen(a).getPixel(80, 100));
        c.destroy();
    }

    @Test
    public void playAgainAfterTheEndShowsTheSavedPictureOnceMore() throws Exception {
        MainActivity editor = MainActivityTest.fromStart();
        MainActivityTest.stroke(editor, 60, 100);
        MainActivityTest.click(editor, R.id.btn_color, 1);
        MainActivityTest.stroke(editor, 60, 160);
        StartActivity.permissionGranted = 1;
        MainActivityTest.click(editor, R.id.btn_save, 1);
        File folder = new File(editor.getFilesDir(), editor.getString(R.string.myFolder));
        String png = folder.list((dir, name) -> name.endsWith(".png"))[0];
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, png).getPath());

        // as the gallery's pager starts it
        ActivityController<PlayActivity> c = Robolectric.buildActivity(PlayActivity.class,
                new Intent(editor, PlayActivity.class).putExtra("fileName", png)).setup();
        PlayActivity a = c.get();
        // Unlike in open(), playback is not restarted with Play here; it runs from setup. It must
        // end on the saved picture, and again after Play restarts it.
        a.timer.cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        playToEnd(a);
        assertTrue(a.renderer.bitmap.sameAs(saved));
        a.findViewById(R.id.btn_play).performClick();
        playToEnd(a);
        assertTrue(a.renderer.bitmap.sameAs(saved));
        c.destroy();
    }

    @Test
    public void speedCyclesOneToFourAndBack() throws Exception {
        VideoProject p = new VideoProject(RuntimeEnvironment.getApplication());
        // An empty recording is enough, because only the speed button is used.
        p.writePoints(p.getTempPath(), "tmp.mlt");
        ActivityController<PlayActivity> c = open("tmp.png");
        PlayActivity a = c.get();
        ImageButton speed = a.findViewById(R.id.btn_speed);
        int[] icons = {R.drawable.baseline_filter_2_white_36dp, R.drawable.baseline_filter_3_white_36dp,
                R.drawable.baseline_filter_4_white_36dp, R.drawable.baseline_filter_1_white_36dp};
        for (int i = 0; i < 4; i++) {
            speed.performClick();
            // The clicks step speedLevel through 2, 3, 4, 1: (i + 1) % 4 + 1 gives 2 for i = 0 and
            // wraps to 1 at i = 3, each with its matching filter icon.
            assertEquals((i + 1) % 4 + 1, a.speedLevel);
            assertEquals(icons[i], shadowOf(speed.getDrawable()).getCreatedFromResId());
        }
        c.destroy();
    }
}
