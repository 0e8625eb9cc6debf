/*
 * Robolectric tests of the video settings list. Each row is read back as its title, summary and
 * switch state. Clicks on rows and dialog items store preferences. The paid flag in
 * MyApplication's preferences decides which rows are enabled, and the up arrow finishes the
 * screen. Every activity built is kept in a list and closed after each test.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jallavo.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderSettingsActivityTest {

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs() {
        // This is the framework's deprecated PreferenceManager, but it reads the same default
        // preferences the list stores its picks in.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private final List<ActivityController<VideoRecorderSettingsActivity>> opened = new ArrayList<>();

    private VideoRecorderSettingsActivity start(boolean paid) {
        // The paid flag is written before the activity is built, so it is in place when the
        // activity is created.
        MyApplication.instance.preferences.edit().putBoolean("features_video", paid).commit();
        opened.add(Robolectric.buildActivity(VideoRecorderSettingsActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    private ListView open(boolean paid) {
        return start(paid).findViewById(android.R.id.list);
    }

    /** Stops what the test started: the process lifecycle owner's count of started activities is static. */
    @After
    public void close() {
        // Each opened screen is driven through pause, stop and destroy, which lowers the static
        // count again before the next test.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** The row's texts (title, summary) and switch state. */
    private static String row(ListView list, int position) {
        StringBuilder out = new StringBuilder();
        // getView with a null convertView builds a fresh row, so the row reflects the values
        // current after a pick.
        collect(list.getAdapter().getView(position, null, list), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // Switch is itself a TextView, so it must be tested first; otherwise its text would be
        // appended instead of on or off.
        if (view instanceof Switch) {
            out.append(((Switch) view).isChecked() ? " on" : " off");
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Hidden TextViews are skipped and add nothing, since a TextView is never treated as a
            // group here.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void showsSavedValuesAndStoresPicks() {
        // a bit rate that is no longer among the entry values shows as it is
        prefs().edit().putString("key_video_resolution", "1080").putString("key_video_speed", "4")
                .putString("key_video_bitrate", "3000000").commit();
        // The list is opened as paid, so every row can be clicked.
        ListView list = open(true);

        String[] rows = {"Encoder H.264", "Resolution 1080p", "Frame rate 30 fps", "Bit rate 3000000", "Format MP4",
                "Speed 4x", "Watermark Mark the video on"};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], row(list, i));
        assertEquals("2", prefs().getString("key_video_encoder", null)); // defaults are saved on first show

        // Position 2 is the frame rate row, and dialog item 2 stores "60".
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(2);
        assertEquals("60", prefs().getString("key_video_fps", null));
        assertEquals("Frame rate 60 fps", row(list, 2));
        assertFalse(dialog.isShowing());

        // The watermark row toggles its switch directly on click, with no dialog.
        list.performItemClick(null, 6, 6);
        assertFalse(prefs().getBoolean("key_enable_watermark", true));
        assertEquals("Watermark Mark the video off", row(list, 6));
    }

    @Test
    public void purchaseFlagGatesEncoderFormatAndWatermark() {
        ListView unpaid = open(false);
        ListView paid = open(true);
        for (int i = 0; i < 7; i++) {
            // Rows 0, 4 and 6 are encoder, format and watermark. They are disabled when unpaid,
            // while every row is enabled when paid.
            boolean gated = i == 0 || i == 4 || i == 6;
            assertEquals("row " + i, !gated, unpaid.getAdapter().isEnabled(i));
            assertTrue("row " + i, paid.getAdapter().isEnabled(i));
        }
    }

    @Test
    public void upArrowFinishes() {
        VideoRecorderSettingsActivity activity = start(false);
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
