/*
 * Drives LiveMainActivity under Robolectric through its own UI and checks what reaches the GL
 * renderer and the screen. open() launches the screen with the intent StartActivity's button
 * sends. Clicks, slider changes and touch strokes are then applied, and assertions read the
 * renderer's trails, sprites, queued commands, colours and scale, plus button states, preferences,
 * files and started intents. Work the activity hands to the GL thread is awaited by gl(), which
 * also runs what that thread posts back to the main looper. Results from other threads are polled
 * with await(). Every controller opened goes into the shared opened list, which is torn down after
 * each test.
 */
package com.jallavo.liveglowdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {

    /**
     * Static, so the static helpers can register controllers. It is emptied after every test, so
     * it only holds the current test's screens, and a test may open several.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Stops the screens a test opened, so no activity stays started for the next test. */
    @After
    public void close() {
        closeAll();
    }

    static void closeAll() {
        // Each open() call adds two controllers, the StartActivity and the LiveMainActivity, so
        // both are torn down here.
        for (ActivityController<?> controller : opened) {
            // Follows the lifecycle order from the resumed state that setup() left each controller
            // in.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Opens the screen as StartActivity's button does, on a device reporting OpenGL ES 2 (the host's part). */
    static LiveMainActivity open(int mode) throws Exception {
        // setup() runs create, start and resume, so the buttons exist and their click listeners
        // are set before the click.
        ActivityController<StartActivity> starter = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = starter.get();
        // Mode 1 clicks the drawing button; any other value clicks the flowers button. The tests
        // pass 1 or 0.
        start.findViewById(mode == 1 ? R.id.btn_open_live_glow_drawing : R.id.btn_open_live_glow_flowers).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Clearing the recorded launch keeps this intent out of later getNextStartedActivity
        // checks, such as those in the share and menu tests.
        shadowOf(start).clearNextStartedActivities();
        // The controller is only built here, not set up, so the device configuration below is in
        // place before onCreate runs.
        ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class, intent);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 reports OpenGL ES
        // 2.0.
        gles2.reqGlEsVersion = 0x20000;
        // This must come before controller.setup() below, so the activity already sees it during
        // creation.
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        opened.add(starter);
        opened.add(controller.setup());
        LiveMainActivity activity = controller.get();
        // Lets GL-thread work queued during setup finish before the test touches the renderer.
        gl(activity);
        return activity;
    }

    /** Waits until the GL thread has run every queued event, then runs what it posted to the UI thread. */
    static void gl(LiveMainActivity activity) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // GLSurfaceView runs queued events in order on the GL thread, so the latch only opens
        // after every earlier event has run.
        activity.glSurfaceView.queueEvent(done::countDown);
        // A 5 second limit fails the test if the GL thread never runs, instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Runs what the GL events posted to the UI thread, such as the undo and redo enable states
        // that the tests assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stroke: down at (x, y), then moves of 40 px to the right. */
    static void stroke(LiveMainActivity activity, float x, float y, int moves) throws Exception {
        ZFirePathGLSurfaceView view = activity.glSurfaceView;
        // All events share one timestamp; only the positions and actions matter to the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            // For x = 50 and moves = 2, the moves go to x = 90 and 130, and the up event is at
            // 130.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 40 * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 40 * moves, y, 0));
        gl(activity);
    }

    static LiveGlowRenderer.Sprite lastSprite(LiveMainActivity activity) {
        // Assumes at least one active trail with at least one sprite; the tests call it only after
        // a stroke.
        List<LiveGlowRenderer.Sprite> sprites = activity.glSurfaceView.renderer.activeTrails.getLast().sprites;
        return sprites.get(sprites.size() - 1);
    }

    static void assertColor(int color, LiveGlowRenderer.Sprite s) {
        // Sprite channels are floats in 0..1. Each 8-bit channel is scaled by 1/255 (0x20 gives
        // about 0.125), and a tolerance of 1e-3 is under half of one 8-bit step.
        assertEquals(Color.red(color) / 255f, s.red, 1e-3f);
        assertEquals(Color.green(color) / 255f, s.green, 1e-3f);
        assertEquals(Color.blue(color) / 255f, s.blue, 1e-3f);
    }

    /** Waits for a result that another thread (GL, pixel copier) delivers. */
    static <T> T await(Callable<T> poll) throws Exception {
        // Up to 200 rounds 25 ms apart, so about 5 seconds plus the looper time, before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            // Drained each round, because the awaited result may only appear after a runnable
            // posted to the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
            T value = poll.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing arrived");
    }

    static void pickColor(AlertDialog picker, int color) {
        // The picker's SeekBars are assumed to come in red, green, blue order in the view tree. A
        // fourth SeekBar would index past this array.
        int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        // A one-element array serves as a counter that the lambda can change, since a captured
        // local must be effectively final.
        int[] next = {0};
        forEach(picker.getWindow().getDecorView(), v -> {
            if (v instanceof SeekBar) ((SeekBar) v).setProgress(rgb[next[0]++]);
        });
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children, so SeekBars are met in layout order.
     */
    static void forEach(View view, java.util.function.Consumer<View> action) {
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forEach(((ViewGroup) view).getChildAt(i), action);
        }
    }

    @Test
    public void strokeAddsSpritesMirroredByTheChosenSymmetryInBothModes() throws Exception {
        // Runs mode 1, then mode 0. The first screen stays open until the @After method closes it.
        for (int mode = 1; mode >= 0; mode--) {
            LiveMainActivity activity = open(mode);
            activity.findViewById(R.id.button_symmetry).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.symmetryDialog.getDialog().findViewById(R.id.btnSym3).performClick();
            assertEquals(3, activity.glSurfaceView.symmetryMode);

            // One down event, two moves and one up event at y = 47.
            stroke(activity, 32, 47, 2);
            LiveGlowRenderer renderer = activity.glSurfaceView.renderer;
            assertEquals(1, renderer.activeTrails.size());
            List<LiveGlowRenderer.Sprite> sprites = renderer.activeTrails.get(0).sprites;
            // Only the first four of the eight sprites are checked. Their positions are mirror
            // pairs about 0.5 on each axis: 0.225 + 0.775 = 1 and 0.9 + 0.1 = 1.
            assertEquals(8, sprites.size());
            float[][] expected = {{0.225f, 0.9f}, {0.775f, 0.9f}, {0.225f, 0.1f}, {0.775f, 0.1f}};
            for (int i = 0; i < 4; i++) {
                assertEquals(expected[i][0], sprites.get(i).posX, 1e-4f);
                assertEquals(expected[i][1], sprites.get(i).posY, 1e-4f);
                assertTrue(sprites.get(i).alive);
            }
            assertTrue(activity.findViewById(R.id.button_undo).isEnabled());
        }
    }

    @Test
    public void aPlainLaunchShowsTheBanner() throws Exception {
        // The intent sent by StartActivity's drawing button is expected to turn the banner on.
        assertTrue(open(1).showAds);
    }

    @Test
    public void brushButtonSelectsThePattern() throws Exception {
        LiveMainActivity activity = open(0);
        View brush = activity.brushChooserView.findViewById(R.id.btn18);
        brush.performClick();
        stroke(activity, 50, 100, 1);
        LiveGlowRenderer renderer = activity.glSurfaceView.renderer;
        assertEquals(18, renderer.colorMode);
        LiveGlowRenderer.Sprite sprite = lastSprite(activity);
        assertEquals(18, sprite.patternIndex);
        assertTrue(sprite.alive);
        // Both bounds are inclusive: the sprite's texture must come from pattern 18's own range.
        assertTrue(sprite.textureIndex >= renderer.patterns.entries[18].start && sprite.textureIndex <= renderer.patterns.entries[18].end);
        assertEquals(brush, activity.selectedBrushButton);
    }

    @Test
    public void swatchColourfulModeAndPickerSetTheNextSpritesColour() throws Exception {
        LiveMainActivity activity = open(1);
        activity.brushChooserView.findViewById(R.id.color0).performClick();
        stroke(activity, 50, 100, 1);
        assertColor(Color.RED, lastSprite(activity));

        activity.brushChooserView.findViewById(R.id.ibColorfulMode2).performClick();
        stroke(activity, 50, 200, 1);
        // paletteA is read as three entries per colour, so index + 1 is the green value for the
        // renderer's current colour index.
        int index = activity.glSurfaceView.renderer.colorIndex * 3;
        // A tolerance of 0: the sprite is expected to carry the palette value unchanged.
        assertEquals(LiveGlowRenderer.paletteA[index + 1], lastSprite(activity).green, 0f);

        activity.brushChooserView.findViewById(R.id.btnColorPicker).performClick();
        // The channels set on the picker's bars are 0x20 = 32, 0x80 = 128 and 0xC0 = 192.
        pickColor(ShadowAlertDialog.getLatestAlertDialog(), 0xFF2080C0);
        stroke(activity, 50, 300, 1);
        assertColor(0xFF2080C0, lastSprite(activity));
        assertEquals(activity.colorPickerButton, activity.selectedColorButton);
    }

    @Test
    public void slidersChangeSizeAndAngle() throws Exception {
        LiveMainActivity activity = open(1);
        // The size values asserted across these tests, 400 → 80, 320 → 70 and 280 → 65, fit size =
        // progress / 8 + 30, then scale = (size − 10) / 480.
        activity.brushSizeSeekBar.setProgress(400);
        activity.brushAngleSeekBar.setProgress(45);
        // Waits for GL-queued work before the renderer's fields are read.
        gl(activity);
        LiveGlowRenderer renderer = activity.glSurfaceView.renderer;
        assertEquals((80 - 10) / 480f, renderer.brushScale, 1e-6f);
        assertEquals(45f, renderer.emitAngle, 0f);
        assertEquals("Size: 400", ((TextView) activity.brushChooserView.findViewById(R.id.tvSize)).getText().toString());
        assertEquals("Angle: 45", activity.angleLabel.getText().toString());
    }

    @Test
    public void undoRedoAndReplayMoveTrailsAndSetTheButtons() throws Exception {
        LiveMainActivity activity = open(1);
        LiveGlowRenderer renderer = activity.glSurfaceView.renderer;
        stroke(activity, 50, 100, 2);
        stroke(activity, 50, 200, 2);
        View undo = activity.findViewById(R.id.button_undo);
        View redo = activity.findViewById(R.id.button_redo);

        // Three undos after only two strokes: the third must add no command, and it leaves undo
        // disabled.
        undo.performClick();
        undo.performClick();
        undo.performClick();
        // Undo only queues commands; runCommands from LiveGlowRendererTest applies them, which
        // moves the trails from active to past.
        assertEquals(2, renderer.commands.size());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        LiveGlowRendererTest.runCommands(renderer);
        assertEquals(0, renderer.activeTrails.size());
        assertEquals(2, renderer.pastTrails.size());

        redo.performClick();
        // One redo still leaves one undone trail, so redo stays enabled.
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(2, renderer.commands.size());
        assertFalse(redo.isEnabled());
        assertTrue(undo.isEnabled());
        LiveGlowRendererTest.runCommands(renderer);
        assertEquals(2, renderer.activeTrails.size());

        activity.findViewById(R.id.button_replay).performClick();
        // Replay moves every active trail to the past list at once and queues one command per
        // trail. Running those commands brings the trails back.
        assertEquals(0, renderer.activeTrails.size());
        assertEquals(2, renderer.pastTrails.size());
        assertEquals(2, renderer.commands.size());
        assertEquals(-4f, renderer.commandProgress, 0f);
        LiveGlowRendererTest.runCommands(renderer);
        assertEquals(2, renderer.activeTrails.size());
    }

    @Test
    public void clearEmptiesTheDrawing() throws Exception {
        LiveMainActivity activity = open(1);
        stroke(activity, 50, 100, 2);
        // An undo first puts a trail into pastTrails and a command into the queue. The single sum
        // then proves that clear empties all three lists.
        activity.findViewById(R.id.button_undo).performClick();
        activity.findViewById(R.id.button_clear).performClick();
        gl(activity);
        LiveGlowRenderer renderer = activity.glSurfaceView.renderer;
        assertEquals(0, renderer.activeTrails.size() + renderer.pastTrails.size() + renderer.commands.size());
        assertFalse(activity.findViewById(R.id.button_undo).isEnabled());
        assertFalse(activity.findViewById(R.id.button_replay).isEnabled());
    }

    @Test
    public void saveWritesAJpegToPictures() throws Exception {
        LiveMainActivity activity = open(1);
        // The public Pictures directory. Old files are removed first, so exactly one match
        // afterwards means this save wrote it.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LiveGlowDrawingArt");
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        activity.findViewById(R.id.button_save).performClick();
        // The toast is checked at once, while the file is polled below, because the image comes
        // from another thread.
        assertTrue(ShadowToast.showedToast("Image was saved in Gallery"));
        File[] saved = await(() -> {
            File[] files = dir.listFiles((d, name) -> name.startsWith("IMG_") && name.endsWith(".jpg"));
            // An empty file does not count yet. Returning null makes await poll again.
            return files != null && files.length > 0 && files[0].length() > 0 ? files : null;
        });
        assertEquals(1, saved.length);
    }

    @Test
    public void shareOpensAChooserWithTheImage() throws Exception {
        LiveMainActivity activity = open(0);
        activity.findViewById(R.id.button_share).performClick();
        // The chooser is polled, since the image is produced off the UI thread before the share
        // intent starts.
        Intent chooser = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jallavo.glowkaleidoscope.provider", image.getAuthority());
        // The URI's path is expected to be usable directly as a file path that exists.
        assertTrue(new File(image.getPath()).exists());
    }

    @Test
    public void backgroundTakesAColourOrAPickedPhoto() throws Exception {
        LiveMainActivity activity = open(1);
        LiveGlowRenderer renderer = activity.glSurfaceView.renderer;
        // The colour option opens a colour picker, which becomes the latest AlertDialog.
        chooseBackground(activity, R.id.radio_bg_color);
        pickColor(ShadowAlertDialog.getLatestAlertDialog(), 0xFF336699);
        gl(activity);
        // 0x66 is 102, the green channel of 0xFF336699.
        assertEquals(0x66 / 255f, renderer.bgGreen, 1e-3f);

        chooseBackground(activity, R.id.radio_bg_image);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 64×32 PNG in the cache dir stands for the gallery photo, so the activity has a
        // file to read.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://photos/7");
        // The cursor answers any column with the photo's path, so the content URI resolves to that
        // file.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            public int getColumnIndexOrThrow(String column) { return 0; }
            public boolean moveToFirst() { return true; }
            public String getString(int column) { return photo.getPath(); }
        });
        // Delivers the gallery's answer to the pick request as a successful result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        gl(activity);
        assertEquals(photo.getPath(), renderer.imagePath);
        // Runs the renderer's surface callbacks directly, with null GL arguments and the new
        // imagePath set. Reaching the end without an exception is the check.
        renderer.onSurfaceChanged(null, 320, 470);
        renderer.onSurfaceCreated(null, null);
    }

    static void chooseBackground(LiveMainActivity activity, int radio) {
        activity.findViewById(R.id.button_bg_image).performClick();
        // Assumes the background dialog opened by the click is the latest AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) dialog.findViewById(R.id.radio_group)).check(radio);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancellingTheBrushDialogSavesSettingsThatResumeRestores() throws Exception {
        LiveMainActivity activity = open(0);
        activity.findViewById(R.id.button_style_color).performClick();
        activity.brushChooserView.findViewById(R.id.btn5).performClick();
        activity.brushChooserView.findViewById(R.id.color2).performClick();
        activity.brushSizeSeekBar.setProgress(320);
        // Cancel, not OK, is used: the settings must be stored even when the dialog is dismissed
        // this way.
        activity.colorDialogHelper.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Mode 0 keeps its settings in this preferences file.
        SharedPreferences prefs = activity.getSharedPreferences("LiveGlowFlowersArt", 0);
        assertEquals(5, prefs.getInt("current_brush", 0));
        assertEquals(6, prefs.getInt("color_position", 0));

        // A second mode-0 screen, while the first is still open, must read the stored settings
        // when it starts.
        LiveMainActivity reopened = open(0);
        LiveGlowRenderer renderer = reopened.glSurfaceView.renderer;
        assertEquals(5, renderer.colorMode);
        assertEquals(4, renderer.paintMode);
        assertEquals(0xFFFF4500, renderer.baseColor);
        // A progress of 320 gives size 70, so the scale is (70 − 10) / 480 = 0.125.
        assertEquals((70 - 10) / 480f, renderer.brushScale, 1e-6f);
        assertEquals(320, reopened.brushSizeSeekBar.getProgress());
    }

    @Test
    public void okOnTheBrushDialogKeepsTheChoicesForTheNextOpenAndTheNextVisit() throws Exception {
        for (int mode : new int[]{0, 1}) {
            LiveMainActivity activity = open(mode);
            activity.findViewById(R.id.button_style_color).performClick();
            View brush = activity.brushChooserView.findViewById(R.id.btn7);
            brush.performClick();
            activity.brushChooserView.findViewById(R.id.color15).performClick();
            activity.brushSizeSeekBar.setProgress(280);
            activity.brushAngleSeekBar.setProgress(45);
            // OK must close the dialog; the assertion below checks that.
            activity.colorDialogHelper.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.colorDialogHelper.dialog.isShowing());

            // Reopening the dialog must show the earlier brush and size again.
            activity.findViewById(R.id.button_style_color).performClick();
            gl(activity);
            assertEquals(brush, activity.selectedBrushButton);
            assertEquals(280, activity.brushSizeSeekBar.getProgress());
            // Checks both the screen in use and a fresh screen of the same mode, so the choices
            // survive into a new visit.
            for (LiveMainActivity screen : new LiveMainActivity[]{activity, open(mode)}) {
                LiveGlowRenderer renderer = screen.glSurfaceView.renderer;
                assertEquals(7, renderer.colorMode);
                assertEquals(0xFFFFE4E1, renderer.baseColor);
                assertEquals((65 - 10) / 480f, renderer.brushScale, 1e-6f);
                assertEquals(45f, renderer.emitAngle, 0f);
            }
        }
    }

    @Test
    public void optionsMenuOpensItsIntents() throws Exception {
        LiveMainActivity activity = open(1);
        activity.findViewById(R.id.options_btn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly, rather than through a displayed menu.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        int[] items = {R.id.itemMoreApp, R.id.itemRateApp, R.id.itemShareApp};
        String[] expected = {"market://search", "market://details", Intent.ACTION_CHOOSER};
        for (int i = 0; i < items.length; i++) {
            assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(items[i])));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            // A null data string becomes "null" in the concatenation, so an item that only sets an
            // action still matches by action.
            assertTrue(String.valueOf(started), (started.getDataString() + started.getAction()).contains(expected[i]));
        }
    }
}
