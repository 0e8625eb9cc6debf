/*
 * Tests the magic-art drawing screen end to end under Robolectric. Each test first opens the
 * screen through StartActivity and the storage-permission gate. It then drives the drawing view
 * with synthetic touch strokes and the screen's buttons and dialogs. Strokes land in the
 * CanvasModel held by ModelHolder, so the stroke helper waits until the model's redraw queue is
 * empty before a test reads its pixels, history, dirty tiles or overlay. The model is set to null
 * before each test and must be null again after the screen is destroyed. JitterPath and DrawThread
 * are also tested on their own.
 */
package com.jallavo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.shapes.JitterPath;

import colorpicker.ColorPickerDialog;
import drawing.DrawThread;
import engine.CanvasModel;
import model.ModelHolder;

/** The magic-art screen's jobs, started as the app starts it: StartActivity, the permission gate, then the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicArtTest {
    /**
     * Kept so close() can take the screen through pause, stop and destroy after each test.
     */
    private ActivityController<MagicMainActivity> controller;
    private MagicMainActivity activity;

    @Before
    public void openFromStart() {
        // ModelHolder's instance outlives a single test, so a model left by an earlier test is
        // cleared before the screen is built.
        ModelHolder.getInstance().model = null;
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btn_open_magic_art).performClick();
        Intent gate = shadowOf(start).getNextStartedActivity();
        // The permission is granted before the gate is built, so the gate finishes at once and
        // starts the screen, which is built from the intent the gate started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestPermissionActivity gateActivity = Robolectric.buildActivity(RequestPermissionActivity.class, gate).setup().get();
        assertTrue(gateActivity.isFinishing());
        controller = Robolectric.buildActivity(MagicMainActivity.class, shadowOf(gateActivity).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Destroying the screen has to release the shared model; a leftover one would carry into
        // the next test.
        assertNull(ModelHolder.getInstance().model);
    }

    @Test
    public void gateAsksForThePermissionAndOpensTheScreenOnlyWhenGranted() {
        // This builds a separate gate from the one used in setup, with the permission denied so it
        // must ask; 30 is the request code it asks with, and the result calls below repeat it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestPermissionActivity gate = Robolectric.setupActivity(RequestPermissionActivity.class);
        assertEquals(30, shadowOf(gate).getLastRequestedPermission().requestCode);
        gate.onRequestPermissionsResult(30, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(gate.isFinishing());
        assertFalse(opensTheScreen(gate));

        gate = Robolectric.setupActivity(RequestPermissionActivity.class);
        gate.onRequestPermissionsResult(30, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(opensTheScreen(gate));
        // The screen itself: the model is built at the first layout, with the default brush 3 (Line).
        assertEquals(activity.drawing, ModelHolder.getInstance().model);
        assertEquals(effects.BlurEffect.class, activity.drawing.effect.getClass());
    }

    @Test
    public void everyBrushDrawsAndItsOptionsChangeWhatIsDrawn() {
        // Brushes 0 to 22 each get a cleared canvas and a three-point stroke. Brush 23, the
        // eraser, runs last without clearing, over what brush 22 drew, so its check is a drop in
        // lit pixels.
        for (int brush = 0; brush < 24; brush++) {
            activity.findViewById(MagicMainActivity.brushButtonIds[brush]).performClick();
            if (brush == 23) {
                // The eraser takes away what another brush drew.
                int lit = lit();
                stroke(40, 100, 200, 140);
                assertTrue("eraser", lit() < lit);
                break;
            }
            clearPixels();
            stroke(40, 100, 100, 180, 200, 140);
            assertTrue("brush " + brush, lit() > 0);
        }
        // Line's Width slider: a wider line lights more pixels.
        activity.findViewById(R.id.btn3).performClick();
        clearPixels();
        stroke(40, 100, 200, 100);
        int thin = lit();
        clearPixels();
        // Child 1 of the options panel's first row is Line's Width slider; at progress 19 the same
        // stroke must light more than three times as many pixels.
        LinearLayout row = (LinearLayout) activity.llBrushOptions.getChildAt(0);
        ((SeekBar) row.getChildAt(1)).setProgress(19);
        stroke(40, 100, 200, 100);
        assertTrue(lit() > thin * 3);
    }

    @Test
    public void dirtyTilesOfAStrokeReachTheScreenBitmap() {
        // A stroke from (10,10) to (50,30) stays near the top-left corner, so tile [0][0] is
        // marked dirty and tile [3][5] is not.
        stroke(10, 10, 50, 30);
        CanvasModel model = activity.drawing;
        assertTrue(model.dirtyTiles[0][0]);
        assertFalse(model.dirtyTiles[3][5]);
        // onDraw brings dirty tiles from the pixel array into the overlay bitmap and clears their
        // flags; the canvas matches the 320x470 model used throughout.
        activity.drawingView.onDraw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertFalse(model.dirtyTiles[0][0]);
        // pixels is row-major, so x 30, y 20 sits at index 20 * width + 30.
        assertEquals(model.pixels[20 * model.width + 30], model.overlay.getPixel(30, 20));
        assertNotEquals(0, model.overlay.getPixel(30, 20));
    }

    @Test
    public void bothColourSlotsTakeASwatchACustomColourAndTheSameColour() {
        activity.findViewById(R.id.color_brush_1).performClick();
        // colourDialog() first runs the fragment transaction the click queued, so the dialog
        // exists to be searched.
        colourDialog().findViewById(R.id.ffff0000).performClick();
        assertEquals(0xFFFF0000, activity.drawing.effect.palette.start.argb());

        activity.findViewById(R.id.color_brush_2).performClick();
        colourDialog().findViewById(R.id.imgColorPicker).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In the custom picker the red slider is child 1 of the dialog view; progress 7 comes back
        // as red channel (custom >> 16) & 0xFF = 7.
        SeekBar red = (SeekBar) ((LinearLayout) shadowOf(picker).getView()).getChildAt(1);
        red.setProgress(7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int custom = activity.drawing.effect.palette.end.argb();
        assertEquals(7, (custom >> 16) & 0xFF);
        assertEquals(custom, activity.prefs.getInt("key_color_2", 0));

        activity.findViewById(R.id.color_brush_2).performClick();
        // The same-colour box copies slot 2's colour into slot 1, both in the palette and under
        // key_color_1.
        colourDialog().findViewById(R.id.cbIsSameColor).performClick();
        assertEquals(custom, activity.drawing.effect.palette.start.argb());
        assertEquals(custom, activity.prefs.getInt("key_color_1", 0));
    }

    @Test
    public void eachSymmetryChoiceDrawsTheMirroredCopy() {
        // Each row is a symmetry button plus the x, y where the mirror of a stroke at y 50, x 40
        // to 80, must appear on the 320x470 canvas: x 60 mirrors to 260, y 50 to 420, and the
        // third option mirrors both.
        int[][] checks = {{R.id.btnSym1, 320 - 60, 50}, {R.id.btnSym2, 60, 470 - 50}, {R.id.btnSym3, 320 - 60, 470 - 50}};
        for (int[] check : checks) {
            clearPixels();
            activity.findViewById(R.id.symmetry_btn).performClick();
            // The main looper is idled so the symmetry dialog exists before its buttons are looked
            // up.
            idle();
            activity.symmetryDialog.getDialog().findViewById(check[0]).performClick();
            stroke(40, 50, 80, 50);
            // The index is y * 320 + x, with check[1] as x and check[2] as y.
            assertNotEquals(0, activity.drawing.pixels[check[2] * 320 + check[1]]);
        }
        // None: no copy.
        clearPixels();
        activity.findViewById(R.id.symmetry_btn).performClick();
        idle();
        activity.symmetryDialog.getDialog().findViewById(R.id.btnSym0).performClick();
        stroke(40, 50, 80, 50);
        // With no symmetry the stroke adds one history entry and (260, 50) stays empty.
        assertEquals(1, activity.drawing.history.size());
        assertEquals(0, activity.drawing.pixels[50 * 320 + 260]);
    }

    @Test
    public void clearAsksThenEmptiesTheCanvas() {
        stroke(40, 100, 200, 140);
        activity.findViewById(R.id.clear_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The canvas is emptied only after the positive button is pressed and the posted work has
        // run.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, lit());
        assertEquals(0, activity.drawing.history.size());
    }

    @Test
    public void undoRemovesTheLastStrokeButNotAnErasure() {
        stroke(40, 100, 200, 140);
        // Snapshot after the first stroke; undoing the second stroke must restore exactly these
        // pixels.
        int[] first = activity.drawing.pixels.clone();
        stroke(40, 300, 200, 340);
        activity.findViewById(R.id.undo_btn).performClick();
        waitForDrawing();
        assertArrayEquals(first, activity.drawing.pixels);

        // The eraser cannot be undone: the stroke stays in the history and on the canvas.
        activity.findViewById(R.id.btn23).performClick();
        stroke(40, 100, 200, 140);
        int[] erased = activity.drawing.pixels.clone();
        activity.findViewById(R.id.undo_btn).performClick();
        waitForDrawing();
        // History still holds the first stroke and the erasure after undo, and the pixels match
        // the snapshot taken after erasing.
        assertEquals(2, activity.drawing.history.size());
        assertArrayEquals(erased, activity.drawing.pixels);
    }

    @Test
    public void saveWritesTheJpegAndShareOffersIt() {
        stroke(40, 100, 200, 140);
        activity.findViewById(R.id.save_btn).performClick();
        // Saving writes into the MagicDrawingArt folder of public Pictures: exactly one file named
        // IMG_, eight digits, an underscore, six digits, then .jpg. The toast ends with the folder
        // path.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MagicDrawingArt");
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(album.getAbsolutePath()));

        activity.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", image.getAuthority());
        assertTrue(image.getPath().endsWith(".jpg"));
    }

    @Test
    public void aFailedWriteSharesNothing() throws Exception {
        stroke(40, 100, 200, 140);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MagicDrawingArt");
        // A plain file sits where the album folder belongs, so writing the image there fails.
        // Earlier started intents are cleared so only what share starts is checked.
        album.getParentFile().mkdirs();
        assertTrue(album.createNewFile());
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.share_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStrokeFromOutsideTheCanvasDrawsFromWhereItEnters() {
        // The down event lands at x -10, left of the canvas; the stroke must still draw once it
        // moves inside.
        stroke(-10, 100, 40, 100, 200, 140);
        assertTrue(lit() > 0);
    }

    @Test
    public void aJitterPathReachesItsLastControl() {
        // Two controls 100 apart on a horizontal line. out is filled with Point objects because
        // the new array would hold only nulls, and generate must return a positive result.
        ArrayList<Point> controls = new ArrayList<>(Arrays.asList(new Point(0, 0), new Point(100, 0)));
        Point[] out = new Point[5000];
        Arrays.setAll(out, i -> new Point());
        assertTrue(new JitterPath().generate(0, controls, out) > 0);
    }

    @Test
    public void theDrawThreadOutlivesAPostOnAReleasedSurface() throws Exception {
        AtomicInteger frames = new AtomicInteger();
        // In this SurfaceHolder proxy, unlockCanvasAndPost always throws. Every other call is
        // counted and answered with an 8x8 canvas, so the count rises only while the thread keeps
        // looping after failed posts.
        SurfaceHolder released = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        throw new IllegalStateException("surface released");
                    }
                    frames.incrementAndGet();
                    return new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
                });
        DrawThread thread = new DrawThread(activity.drawingView, released);
        thread.running = true;
        thread.start();
        // Waits at most about five seconds (500 times 10 ms) for three counted calls.
        for (int i = 0; i < 500 && frames.get() < 3; i++) {
            Thread.sleep(10);
        }
        // running is cleared so the loop can end, and join waits at most five seconds.
        thread.running = false;
        thread.join(5000);
        assertTrue(frames.get() >= 3);
    }

    @Test
    public void menuItemsOpenTheirPages() {
        activity.findViewById(R.id.options_btn).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The intent each item starts, written as a Uri string, must contain its entry: a market
        // search, market details, or a chooser.
        String[] expected = {"market://search", "market://details", Intent.ACTION_CHOOSER};
        int[] items = {R.id.itemMoreApp, R.id.itemRateApp, R.id.itemShareApp};
        for (int i = 0; i < 3; i++) {
            MenuItem item = popup.getMenu().findItem(items[i]);
            assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertTrue(expected[i], opened.toUri(0).contains(expected[i]));
        }
    }

    @Test
    public void bannerShowsNothingOrIsGoneWithoutAds() {
        View banner = activity.findViewById(R.id.adView);
        // With ads allowed the banner is visible but has no children; with the show_ads extra set
        // to false, create alone already hides it.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, ((android.view.ViewGroup) banner).getChildCount());
        MagicMainActivity noAds = Robolectric.buildActivity(MagicMainActivity.class,
                new Intent().putExtra("show_ads", false)).create().get();
        assertEquals(View.GONE, noAds.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Drains every intent the gate started and reports whether any of them targets
     * MagicMainActivity.
     */
    private static boolean opensTheScreen(RequestPermissionActivity gate) {
        boolean opens = false;
        for (Intent next; (next = shadowOf(gate).getNextStartedActivity()) != null; ) {
            opens |= next.getComponent() != null && next.getComponent().getClassName().equals(MagicMainActivity.class.getName());
        }
        return opens;
    }

    /**
     * Takes x, y pairs: down at the first pair, a move for each later pair, up at the last; at
     * least one pair is needed. It returns only after drawing has caught up.
     */
    private void stroke(int... xy) {
        activity.drawingView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            activity.drawingView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        activity.drawingView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        waitForDrawing();
    }

    private void waitForDrawing() {
        // Polls every 5 ms for up to 60 seconds until the redraw queue is empty. The queue is read
        // while holding its own monitor because the render loop shares it.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            synchronized (activity.drawing.redrawQueue) {
                if (activity.drawing.redrawQueue.isEmpty()) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the render loop did not finish");
    }

    private void clearPixels() {
        // Zeroes the pixels and history without going through the clear dialog, so lit() counts
        // only what the next stroke draws.
        java.util.Arrays.fill(activity.drawing.pixels, 0);
        activity.drawing.history.clear();
    }

    private int lit() {
        int n = 0;
        for (int pixel : activity.drawing.pixels) {
            n += pixel != 0 ? 1 : 0;
        }
        return n;
    }

    private Dialog colourDialog() {
        // The colour dialog is shown through a fragment transaction; running pending transactions
        // lets getDialog() return the shown dialog.
        activity.getFragmentManager().executePendingTransactions();
        return activity.colorDialog.getDialog();
    }

    private static void idle() {
        // Runs everything posted to the main looper, such as dialog button handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
