/*
 * Replays a saved drawing, event by event, onto a BrushRenderer shown in an on-screen view, while
 * a recorder captures it as a video. It also shows progress and swaps in a finished panel once the
 * event stream has been read to its end. onCreate loads the project, builds the renderer and the
 * controls, and rewinds the project. It then posts a StartRecordingTask 10 ms later. setSpeed
 * starts a Timer whose ProgressTimerTask hops onto the UI thread at each tick. Each tick reads one
 * event and applies it to the renderer, but does nothing while recorder is still null. stopRecord
 * finalises the file once, and onDestroy cancels the timer and releases the recorder.
 */
package com.jallavo.glowkaleidoscope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jallavo.MyApplication;

import recorder.StartRecordingTask;
import recorder.VideoRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import drawing.BrushRenderer;
import drawing.BrushState;

import app.ui.SaveVideoDialogListener;
import app.ui.ActionDialogListener;
import app.ui.ShareVideoListener;
import app.ui.ImageSaver;
import app.ui.SettingsVideoClickListener;
import app.ui.ExportClickListener;
import app.ui.DialogClickListener;
import app.ui.MultiDialogClickListener;
import app.ui.DismissDialogClickListener;
import app.ui.AdOrDeleteClickListener;
import app.ui.ShareVideoClickListener;
import app.ui.VideoOption1ClickListener;
import app.ui.VideoOption2ClickListener;
import app.ui.VideoOption5ClickListener;
import app.ui.VideoOption6ClickListener;
import app.ui.MainOrVideoDismissListener;
import app.ui.MainOrVideoCloseListener;
import ui.SpeedParser;
import app.ui.VideoProject;

public class SaveAsVideoActivity extends Activity {

    /**
     * Raw display size from onCreate; the height is reduced by a 55 dp bar before the renderer is
     * built.
     */
    public int displayWidth;
    public int displayHeight;

    public SharedPreferences preferences;
    public Timer timer;
    public PreviewView previewView;
    public BrushRenderer renderer;
    public VideoRecorder recorder;
    /**
     * Taken from the "fileName" intent extra; the value "tmp.png" selects the temporary project
     * instead of a named drawing.
     */
    public String fileName = "";
    /**
     * Its readIndex and readLimit drive both the replay order and the progress percentage.
     */
    public VideoProject videoRecorder;

    public ProgressBar progressBar;
    public TextView progressText;
    public View finishedPanel;
    public Button okayButton;
    public Button cancelButton;
    public Button playButton;
    public Button shareButton;
    public TextView speedText;
    public TextView titleText;
    public ImageButton speedButton;
    /**
     * Base tick in milliseconds at speed 1; setSpeed divides it by the chosen speed.
     */
    public final int timerPeriod = 50;
    /**
     * Set once finishing completes; it gates both the back-press dialog and the one-time call to
     * stopRecord.
     */
    public boolean isDone = false;
    public int backgroundColor = Color.BLACK;
    /**
     * Passed to the media scanner by stopRecord after a completed recording.
     */
    public File outputFile = null;

    /**
     * On any MediaRecorder error, logs the error type and code, then resets and releases the
     * recorder.
     */
    public final MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mp, int what, int extra) {
            Log.e("Glow_VideoRecorder", "MediaRecorder error: type = " + what + ", code = " + extra);
            recorder.reset();
            recorder.release();
        }
    };

    /**
     * While saving is still running, a back press opens a confirmation dialog. The default back
     * behaviour is not invoked in either case.
     */
    @Override
    public void onBackPressed() {
        if (!isDone) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_cancel_saving);

            dialog.findViewById(R.id.button_cancel_no).setOnClickListener(new DismissDialogClickListener(dialog, 1));

            dialog.findViewById(R.id.button_cancel_yes).setOnClickListener(new AdOrDeleteClickListener(this, dialog, 1));

            dialog.findViewById(R.id.close_button).setOnClickListener(new MainOrVideoDismissListener(dialog, 1));

            dialog.findViewById(R.id.close_icon_button).setOnClickListener(new MainOrVideoCloseListener(dialog, 1));

            // Back or an outside touch dismisses the dialog without running any of its button
            // listeners.
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * All setup runs inside a catch for OutOfMemoryError, which shows a toast and finishes the
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            WindowManager wm = getWindow().getWindowManager();
            Display d = wm.getDefaultDisplay(); // getting display
            displayHeight = d.getHeight();
            displayWidth = d.getWidth();

            // Must come before setContentView, because Android rejects window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Window window = this.getWindow();
            // Keeps the screen awake for the whole replay, so the device does not sleep
            // mid-recording.
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_save_video);

            Bundle extras = getIntent().getExtras();
            fileName = extras.getString("fileName");
            videoRecorder = new VideoProject(this);
            try {
                // "tmp.png" means the current unsaved drawing: it is read from the temp
                // project tmp.mlt. An IOException is only logged, and replay
                // continues with whatever the project holds.
                if (fileName.equals("tmp.png")) {
                    videoRecorder.readPoints(videoRecorder.getTempPath(), "tmp.mlt");
                } else {
                    videoRecorder.loadDrawing(fileName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                Bundle bd = getIntent().getExtras();
                // Read with a black default; any exception here is swallowed and leaves the field
                // black.
                backgroundColor = bd.getInt("background_color", Color.BLACK);
            } catch (Exception e) {
            }

            new ImageSaver(this);

            // Inserted at child index 0 so it sits beneath the other children of the layout.
            previewView = new PreviewView(this);
            RelativeLayout glControlLayout = findViewById(R.id.LinearLayout4);
            glControlLayout.addView(previewView,0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            // Converts 55 dp to pixels, so at density 2.0 it gives 110 px, and the renderer gets
            // the remaining height.
            final int pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            displayHeight -= pxHeight;
            BrushState brushState = new BrushState();
            renderer = new BrushRenderer(this, brushState, displayWidth, displayHeight);

            RelativeLayout linearLayout2 = findViewById(R.id.linearLayout2);

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            speedText = findViewById(R.id.tv_speed);
            titleText = findViewById(R.id.tv_save_video_title);

            okayButton = findViewById(R.id.btn_okay);
            playButton = findViewById(R.id.btn_play);
            shareButton = findViewById(R.id.btn_share);

            finishedPanel = findViewById(R.id.panel_finished);
            finishedPanel.setVisibility(View.GONE);

            cancelButton = findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new DialogClickListener(1, this));

            speedButton = findViewById(R.id.btn_speed);
            // Opens the speed dialog at 90 percent of the display width; each of its buttons gets
            // its own listener.
            speedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SaveAsVideoActivity context = SaveAsVideoActivity.this;
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_video_speed);
                    View layout = dialog.findViewById(R.id.parent_view);
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    // For example, a 1080 px wide display gives a 972 px dialog.
                    int dialogWidth = (int) (size.x * 0.90);

                    params.width = dialogWidth;

                    dialog.findViewById(R.id.button_1x).setOnClickListener(new VideoOption1ClickListener(context, dialog));

                    dialog.findViewById(R.id.button_2x).setOnClickListener(new VideoOption2ClickListener(context, dialog));

                    dialog.findViewById(R.id.button_3x).setOnClickListener(new SettingsVideoClickListener(context, dialog, 1));

                    dialog.findViewById(R.id.button_4x).setOnClickListener(new ExportClickListener(context, dialog, 1));

                    dialog.findViewById(R.id.button_5x).setOnClickListener(new VideoOption5ClickListener(context,dialog));

                    dialog.findViewById(R.id.button_6x).setOnClickListener(new VideoOption6ClickListener(context,dialog));

                    dialog.findViewById(R.id.button_7x).setOnClickListener(new SaveVideoDialogListener(context,dialog));

                    dialog.findViewById(R.id.button_8x).setOnClickListener(new ActionDialogListener(context,dialog, 0));

                    dialog.findViewById(R.id.close_button).setOnClickListener(new MultiDialogClickListener(1, dialog));

                    dialog.findViewById(R.id.close_icon_button).setOnClickListener(new ShareVideoListener(0, dialog));

                    dialog.setCancelable(true);
                    dialog.show();
                }
            });

            // These three buttons live in the finished panel, which stays hidden until the replay
            // completes.
            okayButton.setOnClickListener(new MultiDialogClickListener(3, this));

            shareButton.setOnClickListener(new ShareVideoListener(2, this));

            playButton.setOnClickListener(new ShareVideoClickListener(this));

            progressBar = findViewById(R.id.progressBar_GenVideo);
            progressText = findViewById(R.id.tvProgress);

            // The timer must exist before setSpeed, which cancels it and schedules the first task
            // on a new one.
            timer = new Timer();
            setSpeed(SpeedParser.parse(preferences.getString("key_video_speed", "")));

            renderer.setBackgroundColor(Color.BLACK);
            // Rewinds the project so replay starts at its first event. Recording is started
            // separately by the task posted 10 ms later on the main looper.
            videoRecorder.rewind();
            new Handler(Looper.getMainLooper()).postDelayed(new StartRecordingTask(2, this), 10);

            AdView mAdView = findViewById(R.id.adView3);
            // The banner ad is requested only when the application reports that ads are enabled.
            if (MyApplication.instance.areAdsEnabled()) {
                AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                mAdView.loadAd(adRequest);
            }

        } catch (OutOfMemoryError error) {
            Toast.makeText(SaveAsVideoActivity.this, getString(R.string.full_mem_error), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Sets the speed icon and restarts the replay timer. Values outside 2 to 8 keep the 1x icon
     * but still divide the tick period.
     */
    public void setSpeed(int value) {
        int imageId = R.drawable.baseline_filter_1_white_36dp;
        switch (value) {
            case 2:
                imageId = R.drawable.baseline_filter_2_white_36dp;
                break;
            case 3:
                imageId = R.drawable.baseline_filter_3_white_36dp;
                break;
            case 4:
                imageId = R.drawable.baseline_filter_4_white_36dp;
                break;
            case 5:
                imageId = R.drawable.baseline_filter_5_white_36dp;
                break;
            case 6:
                imageId = R.drawable.baseline_filter_6_white_36dp;
                break;
            case 7:
                imageId = R.drawable.baseline_filter_7_white_36dp;
                break;
            case 8:
                imageId = R.drawable.baseline_filter_8_white_36dp;
                break;
            default:
                break;
        }
        speedButton.setImageResource(imageId);

        // a higher speed replays the recorded events at a shorter period
        timer.cancel();
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(), 0, timerPeriod / value);
    }

    /**
     * Stops, resets and releases the recorder in that order; any exception from these calls is
     * only printed. With abandon true, the media scan is skipped.
     */
    public void stopRecord(boolean abandon) {
        try {
            recorder.stop();
            recorder.reset();
            recorder.release();

            if (!abandon) {
                // Asks the media scanner to index the finished file so that gallery apps can see
                // it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Glow_VideoRecorder", "stopRecord successfully!");
    }

    @Override
    public void onDestroy() {
        // Guarded so that super.onDestroy still runs if the timer or recorder call throws, for
        // example when setup failed before they were created. A recording still running is reset
        // and released, as on a recorder error.
        try {
            // The timer is cancelled first so that no further ticks reach the recorder while it is
            // being released.
            timer.cancel();
            recorder.reset();
            recorder.release();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * Runs on the Timer's background thread. Each tick posts its work to the UI thread because it
     * touches views and the renderer.
     */
    public final class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            final Activity activity = SaveAsVideoActivity.this;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The replay waits for the recording, which starts 10 ms after the first tick.
                    if (recorder == null) {
                        return;
                    }
                    // Advances the project's read position and returns the next event type. The
                    // event's point or value is then read from current, or from getCurrentColor
                    // for colour events.
                    int type = videoRecorder.nextChar();

                    // Skipped when readLimit is 0, which avoids dividing by zero. For example,
                    // readIndex 30 of readLimit 120 gives 25 percent.
                    if (videoRecorder.readLimit > 0) {
                        int progress = (int) ((100.0f * videoRecorder.readIndex) / videoRecorder.readLimit);

                        progressBar.setProgress(progress);
                        progressText.setText(String.format(activity.getString(R.string.saving_progress),
                                progress));
                    }

                    // replay the recorded event on the renderer
                    switch (type) {
                        // Types 0, 2 and 1 move the renderer to the stored point, then press, drag
                        // or lift. Invalidating the preview triggers onDraw so the stroke shows on
                        // screen.
                        case 0:
                            renderer.setPosition(videoRecorder.current.x, videoRecorder.current.y);
                            renderer.touchDown();
                            previewView.invalidate();
                            break;
                        case 2:
                            renderer.setPosition(videoRecorder.current.x, videoRecorder.current.y);
                            renderer.touchMove();
                            previewView.invalidate();
                            break;
                        case 1:
                            renderer.setPosition(videoRecorder.current.x, videoRecorder.current.y);
                            renderer.touchUp();
                            previewView.invalidate();
                            break;

                        // Type 3 sets the brush colour from the project's current colour value.
                        case 3:
                            renderer.brush.setColor(videoRecorder.getCurrentColor());
                            break;
                        // The colour index is always stored, but only indices below 25 also set
                        // the brush colour from the palette.
                        case 19:
                            renderer.state.setColorIndex(videoRecorder.current.x);
                            if (videoRecorder.current.x < 25) {
                                renderer.brush.setColor(BrushState.PALETTE[videoRecorder.current.x]);
                            }
                            break;
                        // Types 5 and 6 switch the renderer state to modes 2 and 3.
                        case 5:
                            renderer.state.mode = 2;
                            break;
                        case 6:
                            renderer.state.mode = 3;
                            break;

                        // Type 9 changes the renderer background colour, overriding the black set
                        // in onCreate.
                        case 9:
                            renderer.setBackgroundColor(videoRecorder.getCurrentColor());
                            break;

                        // Type 17 uses current.x as the stroke width.
                        case 17:
                            renderer.setWidth(videoRecorder.current.x);
                            break;
                        // Types 4 and 18 are both forwarded to the renderer's event handler with
                        // current.x. Any other type changes nothing, although the read position
                        // has still advanced.
                        case 4:
                        case 18:
                            renderer.eventHandler.handle(videoRecorder.current.x);
                            break;
                        case 21:
                            renderer.setMirrorSegments(videoRecorder.current.x);
                            break;
                    }

                    // Completion needs a non-empty recording. When it completes, the file is
                    // finalised once, the done panel replaces the cancel and speed controls, and
                    // isDone stops back presses from offering to cancel.
                    if (videoRecorder.readIndex == videoRecorder.readLimit) {
                        if (videoRecorder.readLimit > 0 && !isDone) {
                            stopRecord(false);
                            finishedPanel.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            speedButton.setVisibility(View.GONE);
                            speedText.setVisibility(View.GONE);
                            titleText.setText(R.string.saving_video_done);
                            isDone = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Draws the renderer's current picture whenever it is invalidated. Size changes are ignored
     * because the renderer's size was fixed in onCreate.
     */
    public final class PreviewView extends View {
        public PreviewView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            renderer.draw(canvas);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
        }
    }

}
