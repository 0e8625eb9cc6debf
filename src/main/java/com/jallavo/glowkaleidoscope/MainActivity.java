/*
 * Each touch and control turns into a DrawPoint command that is appended to the VideoProject and
 * applied at once through play, which changes the BrushRenderer and invalidates the canvas view.
 * Undo and redo only change the record, then redraw builds a new renderer and replays the commands
 * whose state is 1. Brush and colour mode choices live in brushMode and drawMode and reach the
 * record only through applyModes at the next touch-down. All dialogs come from popup, and the last
 * one built is kept in dialog.
 */
package com.jallavo.glowkaleidoscope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavo.MyApplication;

import java.io.IOException;

import app.ui.ActivityOrDismissListener;
import app.ui.ActivityOrSketchClickListener;
import app.ui.AdOrDeleteClickListener;
import app.ui.CustomColorListener;
import app.ui.ExportClickListener;
import app.ui.FinishDialogClickListener;
import app.ui.ImageSaver;
import app.ui.MainActivityCallback;
import app.ui.MainOrSketchCloseListener;
import app.ui.MainOrSketchDialogListener;
import app.ui.MainOrSketchDismissListener;
import app.ui.MainOrVideoCloseListener;
import app.ui.MainOrVideoDismissListener;
import app.ui.ResetModeClickListener;
import app.ui.SettingsVideoClickListener;
import app.ui.TouchAnimationListener;
import app.ui.VideoProject;
import colorpicker.ColorPickerDialog;
import drawing.BrushRenderer;
import drawing.BrushState;
import drawing.DrawPoint;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The kaleidoscope editor. Every touch and control is recorded into the VideoProject and drawn by replaying that
 * record, as PlayActivity and SaveAsVideoActivity do, so playback and video show the same picture. Brushes from
 * FREE_BRUSHES on are brush mode 2 and colour mode 2 (code 5) is the other colour mode: choosing either offers the
 * rewarded ad. A mode takes effect at the next stroke, so the dialog's reset still applies.
 */
public class MainActivity extends Activity {
    /**
     * Brush indices 0 to 11 are free; an index at or above this counts as brush mode 2.
     */
    static final int FREE_BRUSHES = 12;
    /**
     * The first width press moves widthIndex from 0 to 1 and records 20, then 40, 5 and 10,
     * wrapping around.
     */
    static final int[] WIDTHS = {10, 20, 40, 5};

    public final MainActivity activity = this;
    public final Context context = this;
    /** The renderer: its brush is the current brush. */
    public BrushRenderer drawingView;
    public BrushState colorSettings;
    public VideoProject videoProject;
    /** The same project: ExportClickListener writes it for the video. */
    public VideoProject mltStorage;
    public SharedPreferences.Editor editor;
    public RewardedAd rewardedAd;
    /** The mode the reward dialog offers: 2 brush mode 2, 3 colour mode 2 (see util.ModeIndex). */
    public int mode;
    /**
     * While this is 1, a touch-down with a brush index at or above FREE_BRUSHES first falls back
     * to brush 0.
     */
    public int brushMode = 1;
    /**
     * Set to 1 or 2; the colour mode button flips it, and applyModes records it as code 5 or 6
     * only if it disagrees with colorSettings.mode.
     */
    public int drawMode = 1;
    /** 1 when the export dialog's settings button closed it: the video settings open. */
    public int dialogResult;
    public int backgroundColor = Color.BLACK;
    /**
     * They mirror the renderer's brush, palette colour and mirror count. redraw resets them and
     * play sets them again for codes 4/18, 19 and 21; widthIndex is never reset.
     */
    public int brushIndex, colorIndex, widthIndex, segments = 6;
    public Dialog dialog;
    public View canvasView;
    public int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // the same size as the replaying screens give their renderer
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        // The renderer gets the display height minus 55 dp in pixels; for example, a 1920 px
        // display at density 3 gives 1920 − 165 = 1755.
        height = display.getHeight() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
        editor = MyApplication.instance.editor;
        // Both fields point to one project object, so a command recorded through either is seen
        // through the other.
        videoProject = mltStorage = new VideoProject(this);
        // onDraw reads drawingView each time it runs, so after redraw swaps in a new renderer the
        // view draws that one.
        canvasView = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawingView.draw(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return touch(event);
            }
        };
        ((LinearLayout) findViewById(R.id.canvas_frame)).addView(canvasView, 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // "tmp.png" reloads the command file tmp.mlt from the project's temp path, any other name
        // loads a saved drawing, and null starts empty. A read error is only printed, and the
        // editor goes on with the record as it stands.
        String fileName = getIntent().getStringExtra("fileName");
        try {
            if ("tmp.png".equals(fileName)) {
                videoProject.readPoints(videoProject.getTempPath(), "tmp.mlt");
            } else if (fileName != null) {
                videoProject.loadDrawing(fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        redraw();
        // An empty record gets a code 9 clear as its first command, so every replay starts from
        // the background colour.
        if (videoProject.points.isEmpty()) {
            performAction();
        }
        ViewGroup buttons = findViewById(R.id.control_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setOnTouchListener(new TouchAnimationListener(this));
        }
        loadRewardedAd();
    }

    public void loadRewardedAd() {
        RewardedAd.load(this, new MainActivityCallback(this));
    }

    /** The clear dialog's yes: clears to the background colour (code 9). */
    public void performAction() {
        // The colour is packed into the two coordinates: x holds the low 16 bits (green and blue)
        // and y the red byte, and alpha is dropped. Color.BLACK gives x = 0, y = 0.
        record(backgroundColor & 0xFFFF, (backgroundColor >> 16) & 0xFF, 9);
        // This is null when called from onCreate, before any popup exists.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Down becomes code 0, move 2, and up or cancel 1. Other actions, such as a second finger, are
     * consumed without being recorded. Returning true keeps the rest of the gesture coming to this
     * view.
     */
    private boolean touch(MotionEvent event) {
        int code;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Runs before the down point is recorded, so any brush or mode change is in the
                // record ahead of the stroke it affects.
                applyModes();
                // undone strokes are dropped once a new stroke begins (redo no longer reaches them)
                for (Object p : videoProject.points) {
                    if (((DrawPoint) p).state == 3) {
                        ((DrawPoint) p).state = 2;
                    }
                }
                code = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                code = 2;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                code = 1;
                break;
            default:
                return true;
        }
        record(event.getX(), event.getY(), code);
        return true;
    }

    private void applyModes() {
        if (brushMode == 1 && brushIndex >= FREE_BRUSHES) {
            selectBrush(0);
        }
        // For example, drawMode 2 with colorSettings.mode 1 records code 5, and drawMode 1 with
        // mode 2 records code 6. Mode 3 is not 2, so drawMode 1 with mode 3 records nothing.
        if ((drawMode == 2) != (colorSettings.mode == 2)) {
            // code 6 (mode 3) is the way back: every brush draws mode 3 as mode 1
            record(0, 0, drawMode == 2 ? 5 : 6);
        }
    }

    /** Records one command and draws it. */
    private void record(float x, float y, int code) {
        // play takes the last point, so this relies on addChar appending its command at the end of
        // the list.
        videoProject.addChar(x, y, code);
        play(last());
    }

    private DrawPoint last() {
        return (DrawPoint) videoProject.points.get(videoProject.points.size() - 1);
    }

    /** One recorded command, as the replaying screens apply it. */
    private void play(DrawPoint p) {
        // current is set before the switch; codes 3 and 9 take their colour from getCurrentColor.
        videoProject.current = p;
        switch (p.type) {
            case 0:
                drawingView.setPosition(p.x, p.y);
                drawingView.touchDown();
                break;
            case 2:
                drawingView.setPosition(p.x, p.y);
                drawingView.touchMove();
                break;
            case 1:
                drawingView.setPosition(p.x, p.y);
                drawingView.touchUp();
                break;
            case 3:
                drawingView.brush.setColor(videoProject.getCurrentColor());
                break;
            case 9:
                drawingView.setBackgroundColor(videoProject.getCurrentColor());
                break;
            case 19:
                colorSettings.setColorIndex(p.x);
                // Every index reaches colorSettings, but only indices below 25 also update
                // colorIndex and the brush's palette colour.
                if (p.x < 25) {
                    colorIndex = p.x;
                    drawingView.brush.setColor(BrushState.PALETTE[p.x]);
                }
                break;
            case 5:
                colorSettings.mode = 2;
                break;
            case 6:
                colorSettings.mode = 3;
                break;
            case 17:
                drawingView.setWidth(p.x);
                break;
            case 4:
            case 18:
                brushIndex = p.x;
                drawingView.eventHandler.handle(p.x);
                break;
            case 21:
                segments = p.x;
                drawingView.setMirrorSegments(p.x);
                break;
        }
        canvasView.invalidate();
    }

    /** A fresh renderer replays the live commands (after undo, redo or loading a drawing). */
    private void redraw() {
        // The new state keeps the custom colour from the previous state. On the first run it takes
        // the KEY_CUSTOM_COLOR preference, or white if that is not set.
        BrushState state = new BrushState();
        state.customColor = colorSettings != null ? colorSettings.customColor
                : MyApplication.instance.preferences.getInt("KEY_CUSTOM_COLOR", Color.WHITE);
        colorSettings = state;
        drawingView = new BrushRenderer(this, state, width, height);
        drawingView.setBackgroundColor(Color.BLACK);
        // These are reset before the replay, so the recorded commands alone set them again.
        brushIndex = colorIndex = 0;
        segments = 6;
        // Only state 1 commands are replayed, so undone (3) and dropped (2) strokes leave no mark.
        for (Object p : videoProject.points) {
            if (((DrawPoint) p).state == 1) {
                play((DrawPoint) p);
            }
        }
        // Both modes are derived from the replayed result, so after undo or loading they match
        // what the record now holds.
        brushMode = brushIndex >= FREE_BRUSHES ? 2 : 1;
        drawMode = state.mode == 2 ? 2 : 1;
    }

    /** Code 18; a custom colour (index 29) is recorded again after it, as a replay's new brush takes the index's colour. */
    private void selectBrush(int index) {
        videoProject.addOffset((short) index);
        play(last());
        if (colorSettings.colorIndex >= BrushState.PALETTE.length) {
            videoProject.addColor(colorSettings.customColor);
            play(last());
        }
    }

    public void onControl(View view) {
        int id = view.getId();
        if (id == R.id.btn_brush) {
            selectBrush((brushIndex + 1) % BrushRenderer.BRUSH_COUNT);
            // The reward is offered only on entering the paid brushes while brushMode is 1; it is
            // set to 2 first, so moving to later paid brushes offers nothing more.
            if (brushIndex >= FREE_BRUSHES && brushMode == 1) {
                brushMode = 2;
                offerReward(2);
            }
        } else if (id == R.id.btn_color) {
            // The palette index wraps at the palette length, and the command's index is applied
            // through play's code 19 handling.
            videoProject.addSpacing((short) ((colorIndex + 1) % BrushState.PALETTE.length));
            play(last());
        } else if (id == R.id.btn_custom_color) {
            new ColorPickerDialog(this, colorSettings.customColor, new CustomColorListener(this)).dialog.show();
        } else if (id == R.id.btn_width) {
            widthIndex = (widthIndex + 1) % WIDTHS.length;
            videoProject.addSize((short) WIDTHS[widthIndex]);
            play(last());
        } else if (id == R.id.btn_mirror) {
            // Cycles the mirror count from 1 to 10: 6 becomes 7, and 10 becomes 1.
            videoProject.addWidth((short) (segments % 10 + 1));
            play(last());
        } else if (id == R.id.btn_color_mode) {
            // Flips 1 and 2. Only switching to 2 offers the reward, and the change is recorded at
            // the next touch-down.
            drawMode = 3 - drawMode;
            if (drawMode == 2) {
                offerReward(3);
            }
        } else if (id == R.id.btn_undo) {
            // Undo and redo only edit the record; redraw then rebuilds the picture from it.
            videoProject.removeLastStroke();
            redraw();
        } else if (id == R.id.btn_redo) {
            videoProject.normalize();
            redraw();
        } else if (id == R.id.btn_clear) {
            Dialog d = popup(R.string.confirm_clear, R.string.popup_yes, R.string.popup_no);
            d.findViewById(R.id.button_yes).setOnClickListener(new ActivityOrDismissListener(0, this));
            d.findViewById(R.id.button_no).setOnClickListener(new ActivityOrDismissListener(1, d));
            d.findViewById(R.id.close_button).setOnClickListener(new ActivityOrSketchClickListener(1, d));
            d.show();
        } else if (id == R.id.btn_save) {
            ImageSaver saver = new ImageSaver(this);
            // Saving and the toast happen only when checkStoragePermission returns 0; any other
            // result saves nothing.
            if (saver.checkStoragePermission() == 0) {
                // a copy: the saver recycles what it cuts from the bitmap
                saver.saveBitmap(videoProject, drawingView.bitmap.copy(Bitmap.Config.ARGB_8888, false));
                Toast.makeText(this, R.string.drawing_saved, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_video) {
            Dialog d = popup(R.string.export_message, R.string.export_yes, R.string.popup_no);
            d.findViewById(R.id.button_yes).setOnClickListener(new ExportClickListener(this, d, 0));
            d.findViewById(R.id.button_settings).setVisibility(View.VISIBLE);
            d.findViewById(R.id.button_settings).setOnClickListener(new SettingsVideoClickListener(this, d, 0));
            d.findViewById(R.id.button_no).setOnClickListener(new MainOrVideoDismissListener(d, 0));
            d.findViewById(R.id.close_button).setOnClickListener(new MainOrVideoCloseListener(d, 0));
            // The dismiss listener opens the video settings once when dialogResult is 1, and
            // resets it to 0 so a later dismiss does not reopen them.
            d.setOnDismissListener(x -> {
                if (dialogResult == 1) {
                    dialogResult = 0;
                    startActivity(new Intent(this, VideoRecorderSettingsActivity.class));
                }
            });
            d.show();
        }
    }

    private void offerReward(int mode) {
        // Stored on the activity before the dialog opens; the yes listener is given this activity.
        this.mode = mode;
        Dialog d = popup(R.string.unlock_message, R.string.unlock_watch, R.string.unlock_reset);
        d.findViewById(R.id.button_yes).setOnClickListener(new AdOrDeleteClickListener(this, d, 0));
        d.findViewById(R.id.button_no).setOnClickListener(new ResetModeClickListener(this, d));
        d.findViewById(R.id.close_button).setOnClickListener(new MainOrSketchDialogListener(d, 0));
        d.show();
    }

    @Override
    public void onBackPressed() {
        Dialog d = popup(R.string.confirm_exit, R.string.popup_yes, R.string.popup_no);
        d.findViewById(R.id.button_yes).setOnClickListener(new FinishDialogClickListener(this, d, 0));
        d.findViewById(R.id.button_no).setOnClickListener(new MainOrSketchDismissListener(d, 0));
        d.findViewById(R.id.close_button).setOnClickListener(new MainOrSketchCloseListener(d, 0));
        d.show();
    }

    /** The editor's dialogs share one layout: a message, yes, no and close. */
    private Dialog popup(int message, int yes, int no) {
        Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.popup_confirm);
        ((TextView) d.findViewById(R.id.popup_message)).setText(message);
        ((Button) d.findViewById(R.id.button_yes)).setText(yes);
        ((Button) d.findViewById(R.id.button_no)).setText(no);
        // Each new popup replaces the stored dialog, so performAction dismisses the one built most
        // recently.
        dialog = d;
        return d;
    }
}
