/*
 * Robolectric tests of the video export screen, which is reached from the editor's export dialog
 * or started directly after a one-stroke recording has been written. The tests check the
 * MediaRecorder settings taken from saved preferences, the frames posted to the recorder's
 * surface, that the end of the recording happens once, and cancel, share and open. The helpers
 * stop the activity's own timer and handler. Each test then drives progress by calling
 * ProgressTimerTask.run itself and moves time on the main looper with idle. The started helper
 * rewinds the video recorder before the screen starts, so ticks count from the first point.
 */
package com.jallavo.glowkaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.ui.VideoProject;
import ui.SpeedParser;

@RunWith(RobolectricTestRunner.class)
public class SaveAsVideoActivityTest {

    /** The video screen as the editor's export dialog starts it, with the recording started. */
    static SaveAsVideoActivity fromEditor(MainActivity editor) {
        // The video button opens a confirm dialog, and its yes button launches the export screen.
        // The launch intent is then taken from the editor's shadow and built with started.
        editor.findViewById(R.id.btn_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        return started(shadowOf(editor).getNextStartedActivity());
    }

    static SaveAsVideoActivity started(Intent intent) {
        // Only create runs at this point, so the timer and handler it set up can be stopped before
        // start and resume begin the recording.
        ActivityController<SaveAsVideoActivity> c = Robolectric.buildActivity(SaveAsVideoActivity.class, intent).create();
        SaveAsVideoActivity a = c.get();
        // the test plays the ticks itself, from the start
        a.timer.cancel();
        ((Handler) ReflectionHelpers.getField(a, "mHandler")).removeCallbacksAndMessages(null);
        // Any tick that ran before the timer was cancelled has moved the replay forward, and
        // rewinding puts it back at the first point.
        a.videoRecorder.rewind();
        c.start().postCreate(null).resume().visible();
        // Ten milliseconds of looper time let the delayed recording start run before the helper
        // returns.
        idle(10);
        return a;
    }

    /** A recording of one stroke, as the export writes it. */
    static SaveAsVideoActivity withOneStroke() throws Exception {
        VideoProject p = new VideoProject(RuntimeEnvironment.getApplication());
        // The recording is written to tmp.mlt in the project's temp path before the activity is
        // built, so it exists when create runs.
        PlayActivityTest.stroke(p, 60, 100);
        p.writePoints(p.getTempPath(), "tmp.mlt");
        return started(new Intent(RuntimeEnvironment.getApplication(), SaveAsVideoActivity.class).putExtra("fileName", "tmp.png"));
    }

    static void idle(int ms) {
        // idleFor runs every main-looper task that falls due within the span, including delayed
        // posts such as the per-frame draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tick(SaveAsVideoActivity a, int n) {
        // ProgressTimerTask is an inner class, so each run needs the activity as its outer
        // instance, and each call is one progress step.
        for (int i = 0; i < n; i++) a.new ProgressTimerTask().run();
    }

    static ShadowMediaRecorder recorder(SaveAsVideoActivity a) {
        // The shadow of the MediaRecorder keeps the settings and state that were set on it, and
        // the tests read these back.
        return shadowOf((MediaRecorder) a.recorder);
    }

    static long scans(SaveAsVideoActivity a) {
        // Counts media-scanner broadcasts whose data is exactly this output file. The tests expect
        // 1 after a finished recording and 0 after a cancel or an empty recording.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                        && Uri.fromFile(a.outputFile).equals(i.getData())).count();
    }

    /**
     * The recorder's surface counts the frames posted to it into count[0] and returns its canvas. Robolectric's
     * surface works in legacy graphics only (under native graphics a SurfaceTexture's surface is invalid), so the
     * canvas keeps a description of what was drawn and the texts, not pixels.
     */
    static ShadowLegacyCanvas surface(SaveAsVideoActivity a, int[] count) {
        // Locking and posting one canvas gives the test that canvas. The frame listener is
        // attached only after this post, so this post is not counted.
        Surface surface = a.recorder.getSurface();
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
        ((ShadowSurface) Shadow.extract(surface)).getSurfaceTexture().setOnFrameAvailableListener(t -> count[0]++);
        // The returned shadow keeps a draw description and text events, which the tests read after
        // later frames.
        return (ShadowLegacyCanvas) Shadow.extract(canvas);
    }

    @Test
    public void exportFromTheEditorRecordsTheReplayWithTheChosenSettings() {
        // The settings are stored as strings. The assertions below show encoder "5" becoming HEVC,
        // format "1" becoming THREE_GPP with a .3gp file, and speed "2" selecting the filter_2
        // icon.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_video_encoder", "5").putString("key_video_resolution", "480")
                .putString("key_video_fps", "24").putString("key_video_bitrate", "2000000")
                .putString("key_output_format", "1").putString("key_video_speed", "2").apply();
        MainActivity editor = MainActivityTest.fromStart();
        MainActivityTest.stroke(editor, 60, 100);
        SaveAsVideoActivity a = fromEditor(editor);

        ShadowMediaRecorder r = recorder(a);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
        assertEquals(MediaRecorder.VideoSource.SURFACE, r.getVideoSource());
        assertEquals(480, r.getVideoWidth());
        // The height keeps the bitmap's aspect ratio at width 480, and & ~1 clears the lowest bit
        // so it is even. For a 1080x1920 bitmap: 1920*480/1080 = 853.33, which rounds to 853 and
        // becomes 852.
        assertEquals(Math.round(a.renderer.bitmap.getHeight() * 480f / a.renderer.bitmap.getWidth()) & ~1, r.getVideoHeight());
        assertEquals(24, r.getVideoFrameRate());
        assertEquals(2000000, r.getVideoEncodingBitRate());
        assertEquals(MediaRecorder.VideoEncoder.HEVC, r.getVideoEncoder());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, r.getOutputFormat());
        assertEquals(a.outputFile.getPath(), r.getOutputPath());
        assertTrue(r.getOutputPath().endsWith(".3gp"));
        // The output is written under the app's private files directory, not shared storage.
        assertTrue(a.outputFile.getParent().startsWith(a.getFilesDir().getPath()));
        assertEquals(a.errorListener, r.getErrorListener());
        assertEquals(R.drawable.baseline_filter_2_white_36dp, shadowOf(a.speedButton.getDrawable()).getCreatedFromResId());

        int[] frames = {0};
        ShadowLegacyCanvas canvas = surface(a, frames);
        // readLimit - 1 ticks stop one step short of the end, so the recorder keeps running.
        tick(a, a.videoRecorder.readLimit - 1);
        // 1000/24 is 41 in integer division, so this idles 123 ms, which is room for exactly three
        // frames at 24 fps.
        idle(1000 / 24 * 3);
        assertEquals(3, frames[0]);
        // each frame: the replayed picture scaled to the video size
        assertTrue(canvas.getDescription().contains("Bitmap (" + a.renderer.bitmap.getWidth() + " x "
                + a.renderer.bitmap.getHeight() + ") scaled by (" + 480f / a.renderer.bitmap.getWidth()));
        assertFalse(a.isDone);

        // The last tick reaches readLimit. It marks the screen done, sets progress to 100, shows
        // the finished panel and hides cancel, releases the recorder and sends one scan.
        tick(a, 1);
        assertTrue(a.isDone);
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(a.getString(R.string.saving_progress, 100), a.progressText.getText().toString());
        assertEquals(View.VISIBLE, a.finishedPanel.getVisibility());
        assertEquals(View.GONE, a.cancelButton.getVisibility());
        assertEquals(a.getString(R.string.saving_video_done), a.titleText.getText().toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
        assertEquals(1, scans(a));
        // the end comes once: later ticks stop nothing more
        tick(a, 3);
        // A further second of looper time adds no frame, so drawing stopped together with the
        // recording.
        idle(1000);
        assertEquals(1, scans(a));
        assertEquals(3, frames[0]);
    }

    @Test
    public void theReplayWaitsForTheRecordingSoABlankDrawingsVideoIsStoppedOnceAndADrawingsEnds() {
        // The first pass exports a blank drawing and the second a drawing with one stroke.
        // Broadcasts are cleared each pass because scans counts everything sent to the
        // application.
        for (int strokes = 0; strokes < 2; strokes++) {
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            MainActivity editor = MainActivityTest.fromStart();
            if (strokes > 0) MainActivityTest.stroke(editor, 60, 100);
            editor.findViewById(R.id.btn_video).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
            ActivityController<SaveAsVideoActivity> c = Robolectric.buildActivity(SaveAsVideoActivity.class,
                    shadowOf(editor).getNextStartedActivity()).create();
            SaveAsVideoActivity a = c.get();
            a.timer.cancel();
            // the timer's first tick comes at once; the recording starts 10 ms later
            tick(a, 1);
            // Because the replay waits for the recording, the early tick leaves readIndex at 0.
            assertEquals(0, a.videoRecorder.readIndex);
            c.start().postCreate(null).resume().visible();
            idle(10);
            // readLimit ticks after the start finish both the blank replay and the one-stroke
            // replay.
            tick(a, a.videoRecorder.readLimit);
            assertEquals(100, a.progressBar.getProgress());
            assertEquals(View.VISIBLE, a.finishedPanel.getVisibility());
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder(a).getState());
            assertEquals(1, scans(a));
            // Destroying the screen before the next pass leaves only one export alive at a time.
            c.destroy();
        }
    }

    @Test
    public void unsetSettingsGiveH264Mp4At720pWithTheWatermarkAndWebmTakesVp8() throws Exception {
        SaveAsVideoActivity a = withOneStroke();
        ShadowMediaRecorder r = recorder(a);
        // With no saved settings the recorder gets width 720, 30 fps, 4,000,000 bit/s, H.264 and
        // MP4.
        assertEquals(720, r.getVideoWidth());
        assertEquals(30, r.getVideoFrameRate());
        assertEquals(4000000, r.getVideoEncodingBitRate());
        assertEquals(MediaRecorder.VideoEncoder.H264, r.getVideoEncoder());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, r.getOutputFormat());
        assertTrue(r.getOutputPath().endsWith(".mp4"));
        ShadowLegacyCanvas canvas = surface(a, new int[1]);
        // One frame interval (1000/30 = 33 ms) draws a frame, and its first text is the app name,
        // which is the watermark.
        idle(1000 / 30);
        assertEquals(a.getString(R.string.app_name), canvas.getDrawnTextEvent(0).text);

        // Format "9" gives VP8 in a .webm file. With the watermark switched off, frames draw no
        // text at all.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("key_output_format", "9")
                .putBoolean("key_enable_watermark", false).apply();
        a = withOneStroke();
        r = recorder(a);
        assertEquals(MediaRecorder.VideoEncoder.VP8, r.getVideoEncoder());
        assertTrue(r.getOutputPath().endsWith(".webm"));
        canvas = surface(a, new int[1]);
        idle(1000 / 30);
        assertEquals(0, canvas.getTextHistoryCount());
    }

    @Test
    public void speedDialogButtonsSetSpeedsOneToEight() throws Exception {
        SaveAsVideoActivity a = withOneStroke();
        ImageButton speed = a.speedButton;
        int[] buttons = {R.id.button_1x, R.id.button_2x, R.id.button_3x, R.id.button_4x,
                R.id.button_5x, R.id.button_6x, R.id.button_7x, R.id.button_8x};
        // The buttons are clicked from 8x down to 1x, so each pick changes the icon away from the
        // previous one.
        for (int i = 7; i >= 0; i--) {
            speed.performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            // Cancelling the timer after each pick keeps scheduled ticks from running while the
            // icon is checked.
            a.timer.cancel();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The icon is looked up by name from the 1-based speed. For example, i = 3 gives
            // baseline_filter_4_white_36dp.
            int icon = a.getResources().getIdentifier("baseline_filter_" + (i + 1) + "_white_36dp", "drawable", a.getPackageName());
            assertEquals(icon, shadowOf(speed.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void cancelStopsDeletesAndFinishesWhileBackThenNoKeepsRecording() throws Exception {
        SaveAsVideoActivity a = withOneStroke();
        a.onBackPressed();
        // Answering no on the back-press dialog leaves the recorder recording and the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel_no).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder(a).getState());
        assertFalse(a.isFinishing());

        // Creating the output file makes its deletion by the cancel path observable.
        assertTrue(a.outputFile.createNewFile());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel_yes).performClick();
        assertFalse(a.outputFile.exists());
        assertTrue(a.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder(a).getState());
        // A cancelled export sends no media scan for its file.
        assertEquals(0, scans(a));

        a = withOneStroke();
        assertTrue(a.outputFile.createNewFile());
        // The cancel button stops, deletes and finishes straight away, with no confirm dialog.
        a.cancelButton.performClick();
        assertFalse(a.outputFile.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void afterTheEndShareAndOpenHandTheVideoOn() throws Exception {
        SaveAsVideoActivity a = withOneStroke();
        tick(a, a.videoRecorder.readLimit);
        // The expected uri comes from the FileProvider with authority package name + ".provider".
        // Both share and open must hand on this content uri.
        Uri content = FileProvider.getUriForFile(a, a.outputFile, a.getPackageName() + ".provider");
        a.shareButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(content, send.getParcelableExtra(Intent.EXTRA_STREAM));
        a.playButton.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(content, view.getData());
        // The type is video/mp4 because unset settings produce an MP4 file.
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void anEmptyRecordingNeverEndsAndTheSpeedDefaultsToOne() throws Exception {
        // SpeedParser gives 1 for an empty string, which matches the 1x icon checked below.
        assertEquals(1, SpeedParser.parse(""));
        assertEquals(8, SpeedParser.parse("8"));
        VideoProject p = new VideoProject(RuntimeEnvironment.getApplication());
        // Writing no points makes an empty recording: ticks never mark it done, and no scan is
        // sent.
        p.writePoints(p.getTempPath(), "tmp.mlt");
        SaveAsVideoActivity a = started(new Intent(RuntimeEnvironment.getApplication(), SaveAsVideoActivity.class).putExtra("fileName", "tmp.png"));
        assertEquals(R.drawable.baseline_filter_1_white_36dp, shadowOf(a.speedButton.getDrawable()).getCreatedFromResId());
        tick(a, 3);
        assertFalse(a.isDone);
        assertEquals(0, scans(a));
    }
}
