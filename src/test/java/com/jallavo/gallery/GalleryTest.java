/*
 * Tests the saved-drawings gallery: a grid screen of thumbnails and a pager screen that shows one
 * drawing at a time with play, edit, delete, share and contribute actions. The save helper stores
 * drawings through ImageSaver. It then renames each drawing's image, thumbnail and point file to
 * fixed names, so tests can refer to them and predict their order. Screens are reached as the app
 * reaches them: StartActivity opens the grid, and a grid item opens the pager. Each started intent
 * is used to build the next screen, so the tests also check what those intents carry.
 */
package com.jallavo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.PlayActivity;
import com.jallavo.glowkaleidoscope.R;
import com.jallavo.glowkaleidoscope.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.ImageSaver;
import app.ui.VideoProject;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Thirteen-character stems, the length save() cuts from a new file name; as strings NEW > MID
     * > OLD, the order the grid is expected to show.
     */
    static final String OLD = "240101_120000", NEW = "240301_090000", MID = "240215_183000";
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Images sit here, thumbnails under .thb and point files under .mlt.
     */
    final String folder = ctx.getFilesDir() + "/" + ctx.getString(R.string.myFolder);

    /** Saves a drawing of one colour and n points as the editor does, then gives its three files the name. */
    void save(String name, int color, int n) {
        VideoProject project = new VideoProject(ctx);
        // Each addChar adds one point, so n becomes the point count that the playback and editor
        // tests check.
        for (int i = 0; i < n; i++) project.addChar(10 + i, 10, 2);
        Bitmap bitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Comparing listings before and after finds the newly saved image; before is null when the
        // folder does not exist yet.
        String[] before = new File(folder).list();
        new ImageSaver(ctx).saveBitmap(project, bitmap);
        for (String png : new File(folder).list()) {
            if (png.endsWith(".png") && (before == null || !Arrays.asList(before).contains(png))) {
                // The point file is named by the image name's first 13 characters, while the
                // thumbnail has the image's full name.
                String saved = png.substring(0, 13);
                assertTrue(new File(folder, png).renameTo(new File(folder, name + ".png")));
                assertTrue(new File(folder, ".thb/" + png).renameTo(new File(folder, ".thb/" + name + ".png")));
                assertTrue(new File(folder, ".mlt/" + saved + ".mlt").renameTo(new File(folder, ".mlt/" + name + ".mlt")));
            }
        }
    }

    void saveThree() {
        // Saved in the order OLD, NEW, MID with 1, 2 and 3 points in red, green and blue, so a
        // grid in NEW, MID, OLD order follows the names, not the save order.
        save(OLD, Color.RED, 1);
        save(NEW, Color.GREEN, 2);
        save(MID, Color.BLUE, 3);
    }

    ActivityController<GalleryActivity> openGallery() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // Clearing anything already started makes the next started intent the gallery's.
        shadowOf(start).clearNextStartedActivities();
        start.findViewById(R.id.btn_open_gallery).performClick();
        return Robolectric.buildActivity(GalleryActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    Gallery2Activity openPager(GalleryActivity gallery, int i) {
        // Clicking grid position i starts the pager, which is then built from that intent.
        gallery.gridView.performItemClick(null, i, 0);
        return Robolectric.buildActivity(Gallery2Activity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    static String label(Gallery2Activity pager) {
        return pager.pageCounter.getText().toString();
    }

    static int thumbColor(GalleryActivity gallery, int i) {
        // Builds a fresh cell for position i and reads a pixel of its thumbnail, which has the
        // drawing's single colour.
        ImageView cell = (ImageView) gallery.adapter.getView(i, null, gallery.gridView);
        return ((android.graphics.drawable.BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void gridShowsOneThumbnailPerDrawingNewestFirstAndOpensThePagerThere() {
        saveThree();
        GalleryActivity gallery = openGallery().get();
        assertEquals("3  Painting", gallery.countLabel.getText().toString());
        assertEquals(3, gallery.gridView.getAdapter().getCount());
        assertEquals(Arrays.asList(NEW + ".png", MID + ".png", OLD + ".png"), gallery.adapter.fileNames);
        assertEquals(Color.GREEN, thumbColor(gallery, 0));
        assertEquals(Color.BLUE, thumbColor(gallery, 1));
        assertEquals(Color.RED, thumbColor(gallery, 2));

        Gallery2Activity pager = openPager(gallery, 1);
        assertEquals(gallery.adapter.fileNames, pager.adapter.fileNames);
        // The counter is one-based with a leading space: position 1 of 3 reads " 2/3".
        assertEquals(" 2/3", label(pager));
        ImageView page = (ImageView) pager.pager.getChildAt(0);
        // (15, 30) is the centre of the 30x60 drawing, which is MID's blue.
        assertEquals(Color.BLUE, ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap().getPixel(15, 30));
        // tapping the drawing hides both panels, tapping again shows them
        page.performClick();
        assertEquals(android.view.View.GONE, pager.leftPanel.getVisibility());
        assertEquals(android.view.View.GONE, pager.rightPanel.getVisibility());
        page.performClick();
        assertEquals(android.view.View.VISIBLE, pager.rightPanel.getVisibility());
    }

    @Test
    public void withNoDrawingsTheGridIsEmpty() {
        GalleryActivity gallery = openGallery().get();
        assertEquals("0  Painting", gallery.countLabel.getText().toString());
        assertEquals(0, gallery.gridView.getAdapter().getCount());
    }

    @Test
    public void aFileWhereTheFolderShouldBeListsNothing() throws Exception {
        new File(folder).getParentFile().mkdirs();
        // A plain file at the folder path makes File.list return null, and the grid must then show
        // nothing.
        Files.write(new File(folder).toPath(), new byte[]{1});
        assertEquals(0, openGallery().get().gridView.getAdapter().getCount());
    }

    @Test
    public void aLandscapeDrawingGetsItsThumbnailAndPoints() {
        VideoProject project = new VideoProject(ctx);
        project.addChar(10, 10, 2);
        // A 60x30 landscape bitmap gets a thumbnail 10 pixels wide, and one point file is written
        // with it.
        new ImageSaver(ctx).saveBitmap(project, Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888));
        String[] thumbs = new File(folder, ".thb").list();
        assertEquals(1, thumbs.length);
        assertEquals(10, BitmapFactory.decodeFile(folder + "/.thb/" + thumbs[0]).getWidth());
        assertEquals(1, new File(folder, ".mlt").list().length);
    }

    static void swipe(android.view.View view, float fromX, float toX) {
        // Down at fromX, then move and up at toX, all at y 100 with one timestamp, dispatched so
        // the pager handles them as a drag.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], step[1] == 0 ? fromX : toX, 100, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void swipingPagesAndUpdatesTheCounter() {
        saveThree();
        Gallery2Activity pager = openPager(openGallery().get(), 0);
        assertEquals(" 1/3", label(pager));
        // A right-to-left drag goes to the next page and left-to-right to the previous one; from
        // page 2, two more forward drags stop at the last page, 3/3.
        swipe(pager.pager, 300, 50);
        assertEquals(" 2/3", label(pager));
        assertEquals(1, pager.currentIndex);
        swipe(pager.pager, 300, 50);
        swipe(pager.pager, 300, 50);
        assertEquals(" 3/3", label(pager));
        swipe(pager.pager, 50, 300);
        assertEquals(" 2/3", label(pager));
    }

    @Test
    public void playOpensPlaybackOfThatDrawing() {
        saveThree();
        Gallery2Activity pager = openPager(openGallery().get(), 1);
        pager.findViewById(R.id.btn_play).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(MID + ".png", intent.getStringExtra("fileName"));
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // The playback timer is cancelled so it stops firing after the check; MID was saved with 3
        // points.
        play.get().timer.cancel();
        assertEquals(3, play.get().project.points.size());
        play.destroy();
    }

    @Test
    public void deleteRemovesTheThreeFilesAndBackShowsTheRefreshedGrid() {
        saveThree();
        ActivityController<GalleryActivity> gallery = openGallery();
        Gallery2Activity pager = openPager(gallery.get(), 2);
        pager.findViewById(R.id.btn_del).performClick();
        assertTrue(pager.deleteDialog.isShowing());
        // Position 2 is OLD, the last page; confirming removes its image, thumbnail and point file
        // and leaves MID's files in place.
        pager.deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, OLD + ".png").exists());
        assertFalse(new File(folder, ".thb/" + OLD + ".png").exists());
        assertFalse(new File(folder, ".mlt/" + OLD + ".mlt").exists());
        assertTrue(new File(folder, ".mlt/" + MID + ".mlt").exists());
        assertEquals(Arrays.asList(NEW + ".png", MID + ".png"), pager.adapter.fileNames);
        // With the last page gone, the counter shows the new last page, 2 of 2.
        assertEquals(" 2/2", label(pager));

        pager.onBackPressed();
        Intent back = shadowOf(pager).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(pager.isFinishing());
        // Back starts the grid and finishes the pager; handing that intent to the existing grid
        // controller refreshes it to two drawings.
        gallery.newIntent(back);
        assertEquals("2  Painting", gallery.get().countLabel.getText().toString());
        assertEquals(2, gallery.get().gridView.getAdapter().getCount());
    }

    @Test
    public void shareWithNothingLeftGoesBack() {
        save(OLD, Color.RED, 1);
        Gallery2Activity pager = openPager(openGallery().get(), 0);
        pager.findViewById(R.id.btn_del).performClick();
        pager.deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the only drawing deleted, share has nothing to send and starts the grid instead.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(pager).clearNextStartedActivities();
        pager.findViewById(R.id.btn_share).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    static Intent chosen(Intent chooser) {
        // Asserts a chooser and returns the intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsAContentUriOfTheImage() throws Exception {
        saveThree();
        Gallery2Activity pager = openPager(openGallery().get(), 0);
        pager.findViewById(R.id.btn_share).performClick();
        Intent send = chosen(shadowOf(pager).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jallavo.glowkaleidoscope.provider", uri.getAuthority());
        // The content Uri opens through the resolver and yields position 0's PNG, NEW, which is
        // green.
        Bitmap shared = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(uri));
        assertEquals(Color.GREEN, shared.getPixel(0, 0));
    }

    @Test
    public void editOpensTheEditorWithThatDrawing() {
        saveThree();
        Gallery2Activity pager = openPager(openGallery().get(), 2);
        pager.findViewById(R.id.btn_edit).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(OLD + ".png", intent.getStringExtra("fileName"));
        // OLD was saved with one point, and the editor built from the intent loads exactly that.
        assertEquals(1, Robolectric.buildActivity(MainActivity.class, intent).setup().get().videoProject.points.size());
    }

    static Dialog popup(Gallery2Activity pager, boolean dontShowAgain) {
        // Clicks contribute, checks the popup is showing and sets its don't-show-again box.
        pager.findViewById(R.id.btn_contribute).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_not_show)).setChecked(dontShowAgain);
        return dialog;
    }

    @Test
    public void contributeAsksFirstThenMailsTheDrawingsThreeFiles() {
        saveThree();
        Gallery2Activity pager = openPager(openGallery().get(), 1);
        Dialog cancelled = popup(pager, false);
        // Cancel closes the popup and starts nothing.
        cancelled.findViewById(R.id.button_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertNull(shadowOf(pager).getNextStartedActivity());

        Dialog dialog = popup(pager, false);
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent mail = chosen(shadowOf(pager).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, files.size());
        // Position 1 is MID; its three files come in the order point file, thumbnail, image.
        assertTrue(files.get(0).getPath().endsWith("/.mlt/" + MID + ".mlt"));
        assertTrue(files.get(1).getPath().endsWith("/.thb/" + MID + ".png"));
        assertTrue(files.get(2).getPath().endsWith("/" + MID + ".png"));
    }

    @Test
    public void dontShowAgainIsRememberedOnlyWhenTicked() {
        saveThree();
        Gallery2Activity pager = openPager(openGallery().get(), 0);
        // An unticked OK sends the mail but stores nothing; the started chooser is drained so the
        // next check sees only new intents.
        popup(pager, false).findViewById(R.id.button_ok).performClick();
        assertFalse(pager.preferences.getBoolean("key_not_show_contribute", false));
        shadowOf(pager).getNextStartedActivity();

        Dialog ticked = popup(pager, true);
        ticked.findViewById(R.id.button_ok).performClick();
        assertTrue(pager.preferences.getBoolean("key_not_show_contribute", false));
        shadowOf(pager).getNextStartedActivity();

        pager.findViewById(R.id.btn_contribute).performClick();
        // Once the preference is set, contribute shows no new dialog, since the latest dialog is
        // still the ticked one, and sends the mail straight away.
        assertTrue(ShadowDialog.getLatestDialog() == ticked);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, chosen(shadowOf(pager).getNextStartedActivity()).getAction());
    }
}
