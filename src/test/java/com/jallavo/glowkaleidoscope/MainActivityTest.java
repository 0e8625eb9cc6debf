/*
 * Robolectric tests that drive the drawing editor the way a user does: they open it through the
 * start screen, send synthetic touches and button clicks, and then check two things, the pixels of
 * the editor's bitmap and the command list recorded in its VideoProject. codes() reads the
 * recording back by turning each live point into "type:x,y", so a test can compare a whole
 * sequence of commands as one string. Dialogs are reached through Robolectric's latest-dialog
 * shadow, and saved files and SharedPreferences are checked directly. PlayActivityTest reuses
 * fromStart, stroke and click to build drawings of its own.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.internal.ads.yb;
import com.jallavo.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.RewardEarnedListener;
import app.ui.VideoProject;
import drawing.BrushState;
import drawing.DrawPoint;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** The editor as StartActivity's Draw button opens it. */
    static MainActivity fromStart() {
        // setupActivity takes the start screen through create, start and resume, so its buttons
        // exist and can be clicked.
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btn_open_draw).performClick();
        // The intent is taken from the shadow instead of being launched, so the editor built below
        // gets exactly the extras the Draw button put in.
        Intent intent = shadowOf(start).getNextStartedActivity();
        // and the permission request StartActivity started before
        shadowOf(start).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void touch(MainActivity a, int action, float x, float y) {
        // Events go to canvasView, the touch surface, but pixels are later read from drawingView's
        // bitmap. Down time, event time and meta state are all 0.
        a.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Makes one straight horizontal stroke: a down at (x, y), eight moves 5 pixels apart, and an
     * up at x + 40. Starting from x = 60 it covers 60 to 100, so pixel x = 80 lies on it in every
     * test that samples there.
     */
    static void stroke(MainActivity a, float x, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 8; i++) touch(a, MotionEvent.ACTION_MOVE, x + 5 * i, y);
        touch(a, MotionEvent.ACTION_UP, x + 40, y);
    }

    static void click(MainActivity a, int id, int times) {
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
    }

    /** The live commands from index from on, as "code:x,y". */
    static String codes(VideoProject p, int from) {
        StringBuilder s = new StringBuilder();
        // Starts at index from, so passing a list size taken earlier yields only what was recorded
        // since then.
        for (int i = from; i < p.points.size(); i++) {
            DrawPoint d = (DrawPoint) p.points.get(i);
            // Points whose state is not 1 are left out, so undone or dropped entries never show.
            // The type is cast to int so it prints as a number.
            if (d.state == 1) s.append((int) d.type).append(':').append(d.x).append(',').append(d.y).append(' ');
        }
        return s.toString().trim();
    }

    static int pixel(MainActivity a, int x, int y) {
        // getPixel returns an ARGB int, so the result compares directly with Color constants and
        // BrushState.PALETTE entries.
        return a.drawingView.bitmap.getPixel(x, y);
    }

    static Dialog latest() {
        // Each test reads this right after the click that shows the dialog it expects.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawButtonOpensTheEditorWhereTouchesDrawRecordedMirroredStrokes() {
        MainActivity a = fromStart();
        View brush = a.findViewById(R.id.btn_brush);
        // Only an ACTION_DOWN reaches the brush button, so the press alone must start its
        // animation, without any click.
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(brush.getAnimation());

        stroke(a, 60, 100);
        // A 9 entry is recorded before any touch. After it come the touch types in order: 0 for
        // the down, 2 for each of the eight moves, and 1 for the up at (100,100).
        assertEquals("9:0,0 0:60,100 2:65,100 2:70,100 2:75,100 2:80,100 2:85,100 2:90,100 2:95,100 2:100,100 1:100,100",
                codes(a.videoProject, 0));
        int w = a.drawingView.bitmap.getWidth();
        // The sampled stroke point and its horizontal mirror at w - 1 - 80 must both be drawn. A
        // centre point well below the stroke stays the black background.
        assertNotEquals(Color.BLACK, pixel(a, 80, 100));
        assertNotEquals(Color.BLACK, pixel(a, w - 1 - 80, 100));
        assertEquals(Color.BLACK, pixel(a, w / 2, 300));
    }

    @Test
    public void controlsAreRecordedAndPlaybackShowsTheSamePicture() throws Exception {
        MainActivity a = fromStart();
        // Each brush, colour, width and mirror click records one control entry, and these are
        // checked in order below.
        click(a, R.id.btn_brush, 4);
        click(a, R.id.btn_color, 3);
        click(a, R.id.btn_width, 1);
        click(a, R.id.btn_mirror, 1);
        click(a, R.id.btn_color_mode, 1);
        // The colour-mode click shows a dialog, which is closed before drawing.
        latest().findViewById(R.id.close_button).performClick();
        stroke(a, 60, 100);
        // Index 1 skips the leading 9 entry. Brush clicks record 18 with 1 to 4, colour clicks
        // record 19 with 1 to 3, width records 17:20 and mirror records 21:7. Colour mode records
        // 5 just before the stroke's down.
        assertTrue(codes(a.videoProject, 1).startsWith(
                "18:1,0 18:2,0 18:3,0 18:4,0 19:1,0 19:2,0 19:3,0 17:20,0 21:7,0 5:0,0 0:60,100 "));
        // After three colour clicks the stroke is painted in PALETTE[3].
        assertEquals(BrushState.PALETTE[3], pixel(a, 80, 100));
        click(a, R.id.btn_color_mode, 1);
        int n = a.videoProject.points.size();
        stroke(a, 60, 160);
        // The second colour-mode click records 6 instead of 5 ahead of the next stroke.
        assertTrue(codes(a.videoProject, n).startsWith("6:0,0 0:60,160 "));

        a.findViewById(R.id.btn_video).performClick();
        // Confirming the export starts SaveAsVideoActivity with the name "tmp.png" and a black
        // background.
        latest().findViewById(R.id.button_yes).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveAsVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("tmp.png", video.getStringExtra("fileName"));
        assertEquals(Color.BLACK, video.getIntExtra("background_color", 0));

        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                new Intent(a, PlayActivity.class).putExtra("fileName", "tmp.png")).setup().get();
        // Cancelling the timer and idling the main looper leave only the RefreshTask calls below
        // to advance playback.
        play.timer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Play restarts from the first point. Ticks run until readIndex reaches readLimit, and the
        // played picture must then equal the editor's bitmap pixel for pixel.
        play.findViewById(R.id.btn_play).performClick();
        while (play.project.readIndex < play.project.readLimit) play.new RefreshTask().run();
        assertTrue(play.renderer.bitmap.sameAs(a.drawingView.bitmap));
    }

    @Test
    public void customColourIsRecordedKeptAndRecordedAgainAfterABrushChange() {
        MainActivity a = fromStart();
        click(a, R.id.btn_brush, 4);
        click(a, R.id.btn_custom_color, 1);
        AlertDialog picker = (AlertDialog) latest();
        // The first SeekBar found in the picker has the sliders as siblings. Children 1 to 3 are
        // set next to 0x20, 0x40 and 0xC0.
        ViewGroup sliders = (ViewGroup) ((SeekBar) find(picker.getWindow().getDecorView())).getParent();
        ((SeekBar) sliders.getChildAt(1)).setProgress(0x20);
        ((SeekBar) sliders.getChildAt(2)).setProgress(0x40);
        ((SeekBar) sliders.getChildAt(3)).setProgress(0xC0);
        // Idling the looper after OK runs any work the dialog posted before the checks.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In ARGB the slider values give red 0x20, green 0x40 and blue 0xC0 under full alpha.
        int custom = 0xFF2040C0;
        // getInt defaults to 0, so a match proves the colour was written under KEY_CUSTOM_COLOR.
        assertEquals(custom, MyApplication.instance.preferences.getInt("KEY_CUSTOM_COLOR", 0));
        stroke(a, 60, 100);
        assertEquals(custom, pixel(a, 80, 100));
        int n = a.videoProject.points.size();
        click(a, R.id.btn_brush, 1);
        // A brush change records 18:5 and then the custom colour again as code 3. Its x is the low
        // 16 bits as a short, 0x40C0 = 16576, and its y is 32 (0x20), so the string is "18:5,0
        // 3:16576,32".
        assertEquals("18:5,0 3:" + (short) (custom & 0xFFFF) + ",32", codes(a.videoProject, n));
    }

    /**
     * Searches depth first in child order and returns the first SeekBar met, or null if the tree
     * has none.
     */
    private static View find(View v) {
        if (v instanceof SeekBar) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void undoAndRedoOfSeveralStrokesRedrawTheLivePoints() {
        MainActivity a = fromStart();
        click(a, R.id.btn_brush, 4);
        stroke(a, 60, 60);
        stroke(a, 60, 120);
        stroke(a, 60, 180);
        // Two undos leave only the first of the three strokes, drawn in PALETTE[0] because no
        // colour click was made.
        click(a, R.id.btn_undo, 2);
        assertEquals(BrushState.PALETTE[0], pixel(a, 80, 60));
        assertEquals(Color.BLACK, pixel(a, 80, 120));
        assertEquals(Color.BLACK, pixel(a, 80, 180));
        // One redo brings back the middle stroke only.
        click(a, R.id.btn_redo, 1);
        assertEquals(BrushState.PALETTE[0], pixel(a, 80, 120));
        assertEquals(Color.BLACK, pixel(a, 80, 180));
        // a new stroke drops the stroke still undone: redo finds nothing more
        stroke(a, 60, 240);
        click(a, R.id.btn_redo, 1);
        assertEquals(Color.BLACK, pixel(a, 80, 180));
        assertEquals(BrushState.PALETTE[0], pixel(a, 80, 240));
        // the drawing's brush survives the redraws
        assertEquals(4, a.brushIndex);
    }

    @Test
    public void clearAsksFirstThenClearsToTheBackgroundAndRecordsIt() {
        MainActivity a = fromStart();
        stroke(a, 60, 100);
        int n = a.videoProject.points.size();
        click(a, R.id.btn_clear, 1);
        Dialog d = latest();
        // No closes the dialog and records nothing, so the list size stays n.
        d.findViewById(R.id.button_no).performClick();
        assertFalse(d.isShowing());
        assertEquals(n, a.videoProject.points.size());
        click(a, R.id.btn_clear, 1);
        d = latest();
        // Yes records only a 9 entry, the same code a fresh drawing begins with, and paints the
        // stroke over in black.
        d.findViewById(R.id.button_yes).performClick();
        assertFalse(d.isShowing());
        assertEquals("9:0,0", codes(a.videoProject, n));
        assertEquals(Color.BLACK, pixel(a, 80, 100));
    }

    @Test
    public void saveWritesPictureThumbnailAndPointsWhereTheGalleryReadsThem() {
        MainActivity a = fromStart();
        stroke(a, 60, 100);
        // With permissionGranted at 0, save writes nothing and does not even create the .mlt
        // folder.
        StartActivity.permissionGranted = 0;
        click(a, R.id.btn_save, 1);
        File folder = new File(a.getFilesDir(), a.getString(R.string.myFolder));
        assertFalse(new File(folder, ".mlt").exists());
        StartActivity.permissionGranted = 1;
        click(a, R.id.btn_save, 1);
        // After a granted save exactly one .png is in the folder. Its first 13 characters are the
        // base name shared by the thumbnail in .thb and the point file in .mlt.
        String[] pngs = folder.list((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        String name = pngs[0].substring(0, 13);
        assertTrue(new File(folder, ".thb/" + name + ".png").exists());
        assertTrue(new File(folder, ".mlt/" + name + ".mlt").exists());

        // the gallery's edit: the drawing comes back, and new strokes continue it
        MainActivity edit = Robolectric.buildActivity(MainActivity.class,
                new Intent(a, MainActivity.class).putExtra("fileName", pngs[0])).setup().get();
        // Opening the saved name restores the same bitmap. A new stroke is appended, so the old
        // recording must be a prefix of the edited one.
        assertTrue(edit.drawingView.bitmap.sameAs(a.drawingView.bitmap));
        stroke(edit, 60, 200);
        assertEquals(codes(a.videoProject, 0), codes(edit.videoProject, 0).substring(0, codes(a.videoProject, 0).length()));
        assertNotEquals(Color.BLACK, pixel(edit, 80, 200));
    }

    @Test
    public void exportDialogSettingsButtonOpensTheVideoSettingsWhenItCloses() {
        MainActivity a = fromStart();
        click(a, R.id.btn_video, 1);
        // No starts nothing, even after the looper has run queued work.
        latest().findViewById(R.id.button_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        click(a, R.id.btn_video, 1);
        // Settings starts VideoRecorderSettingsActivity from this package once queued work runs,
        // and leaves dialogResult at 0.
        latest().findViewById(R.id.button_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(getClass().getPackage().getName() + ".VideoRecorderSettingsActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, a.dialogResult);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity a = fromStart();
        // Back shows a confirmation first, and only Yes finishes the activity.
        a.onBackPressed();
        latest().findViewById(R.id.button_no).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        latest().findViewById(R.id.button_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lockedModesOfferTheRewardedAdOrGoBackToModeOne() {
        MainActivity a = fromStart();
        // FREE_BRUSHES clicks step past the free brushes into mode 2 and show the reward dialog.
        // With no ad loaded, Yes shows the load-failure toast and closes the dialog.
        click(a, R.id.btn_brush, MainActivity.FREE_BRUSHES);
        assertEquals(2, a.mode);
        latest().findViewById(R.id.button_yes).performClick();
        assertEquals(a.getString(R.string.ads_fail_to_load), ShadowToast.getTextOfLatestToast());
        assertFalse(latest().isShowing());
        // The colour-mode button gives mode 3. No sets brushMode and drawMode back to 1, and the
        // next stroke is then preceded by 18:0.
        click(a, R.id.btn_color_mode, 1);
        assertEquals(3, a.mode);
        latest().findViewById(R.id.button_no).performClick();
        assertEquals(1, a.brushMode);
        assertEquals(1, a.drawMode);
        int n = a.videoProject.points.size();
        stroke(a, 60, 100);
        assertTrue(codes(a.videoProject, n).startsWith("18:0,0 0:60,100 "));
    }

    @Test
    public void theRewardWritesTheTrialKeyOfItsMode() {
        MainActivity a = fromStart();
        SharedPreferences prefs = MyApplication.instance.preferences;
        // The key written depends on mode: time_trial_key2 for mode 2 but time_trial_mode3 for
        // mode 3, each with its own toast.
        a.mode = 2;
        new RewardEarnedListener(a).onUserEarnedReward(new yb());
        assertTrue(prefs.contains("time_trial_key2"));
        assertEquals(a.getString(R.string.ads_reward_earned), ShadowToast.getTextOfLatestToast());
        a.mode = 3;
        new RewardEarnedListener(a).onUserEarnedReward(new yb());
        assertTrue(prefs.contains("time_trial_mode3"));
        assertEquals(a.getString(R.string.ads_reward_earned_color), ShadowToast.getTextOfLatestToast());
    }
}
