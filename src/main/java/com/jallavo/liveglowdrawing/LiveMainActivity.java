/*
 * Runs the drawing screen: a GL surface view whose renderer draws glowing trails, with panels and
 * dialogs around it for brush, color style, symmetry, size, angle and background. Settings flow
 * from the UI into the renderer, either as runnables queued on the surface view or through its
 * setStyle, setStyleColor and setSymmetryMode setters. The brush values live in static fields.
 * onResume and refreshBrushPanel load them from a per-mode SharedPreferences file, and the brush
 * dialog's cancel listener writes them back. Undo, redo and replay append Step records to the
 * renderer's command list, counted against its active and past trail lists. onCreate sets up the
 * views, preferences and renderer that every other handler uses.
 */
package com.jallavo.liveglowdrawing;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.b0_2;
import androidx.appcompat.widget.AppCompatSeekBar;

import base.BaseActivity;

import colordialog.ColorDialogHelper;
import colordialog.ColorDialogOkListener;

import colorpicker.ColorPickerDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jallavo.glowkaleidoscope.R;

import app.drawing.BackgroundChoiceListener;
import app.drawing.ApplyFloatRunnable;
import app.drawing.ApplyParamsRunnable;
import app.drawing.CaptureRunnable;
import app.drawing.ClearCanvasEvent;
import app.drawing.ColorPickListener;
import app.drawing.DismissClickListener;
import app.drawing.ApplyIntRunnable;
import app.drawing.LoadImageEvent;
import app.drawing.MenuItemClickListener;
import app.drawing.SetColorEvent;
import app.drawing.ShareImageEvent;
import app.drawing.SymmetryChooserDialog;

import sound.SoundPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

/**
 * The activity is handed to LiveGlowRenderer in onCreate, passed twice in its constructor.
 */
public class LiveMainActivity extends BaseActivity implements com.jallavo.liveglowdrawing.LiveGlowRenderer.Host {
    /**
     * Null until onCreate finds it, which is why onPause and onResume check it before forwarding
     * lifecycle calls.
     */
    public ZFirePathGLSurfaceView glSurfaceView;
    public View topSettingsPanel;
    public View bottomSettingsPanel;
    public View brushSettingsPanel;
    public View symmetrySettingsPanel;

    public View brushChooserView;
    public AppCompatSeekBar brushSizeSeekBar;
    public AppCompatSeekBar brushAngleSeekBar;

    public ColorDialogHelper colorDialogHelper;

    public int pendingIndex;
    public ImageButton colorPickerButton;
    public TextView sizeLabel;
    public TextView angleLabel;

    /**
     * Track the currently highlighted buttons, so a new selection can reset the old one to its
     * plain drawable.
     */
    public ImageButton selectedBrushButton, selectedColorButton;

    /**
     * Pixel size from the display metrics. It picks the renderer's point limit in onCreate and is
     * passed to the renderer.
     */
    public int screenWidth, screenHeight;
    public float screenDensity;
    public int brushColor;
    /**
     * Set to 8 in onCreate and sent to the surface view through ApplyIntRunnable.
     */
    public int sampleCount;
    /**
     * Copied into the renderer's strokeCounting flag once the renderer exists.
     */
    public boolean renderEnabled;
    public SharedPreferences firePrefs;
    /**
     * Per-mode preference file chosen from glowMode. prefsEditor is its editor and is used by
     * PrefsCancelListener.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Written by BackgroundRadioListener and first seeded with the group's initial check when the
     * background dialog opens.
     */
    public int selectedBackgroundId;
    /**
     * Kept so symmetryClicked can dismiss the dialog once a mode is picked.
     */
    public SymmetryChooserDialog symmetryDialog;
    // Brush parameters
    public static int colorPosition = 2;
    /**
     * Static, so these values are shared by every instance of the activity and outlive a single
     * instance within the process.
     */
    public static int currentBrush = 1;
    public static int currentColorStyle;
    public static int symmetryMode;
    /**
     * Holds the raw seek bar progress. The renderer receives progress / 8 + 30 instead, as
     * BrushSeekListener shows.
     */
    public static int brushSize = 200;
    public static int brushAngle = 90;
    /**
     * One listener serves both seek bars and branches on the seek bar's id.
     */
    public final BrushSeekListener brushSeekListener = new BrushSeekListener();
    public final BackgroundRadioListener backgroundRadioListener = new BackgroundRadioListener();
    public final PrefsCancelListener prefsCancelListener = new PrefsCancelListener();
    public String imagePath = "";
    /**
     * Read from the "GlowActivity" intent extra. A value of 1 selects the drawing prefs file and
     * brush chooser, and any other value selects the flowers ones.
     */
    public int glowMode = 0;
    public boolean showAds = true;

    /**
     * Dispatches the toolbar buttons by view id. An id not matched by any branch does nothing.
     */
    public void button_click(View v) {
        // Hiding closes all four panels, but showing reopens only the top and bottom ones. The
        // brush and symmetry panels stay hidden until something else shows them.
        if (v.getId() == R.id.button_more_buttons) {
            if (topSettingsPanel.getVisibility() == View.VISIBLE) {
                topSettingsPanel.setVisibility(View.GONE);
                bottomSettingsPanel.setVisibility(View.GONE);
                brushSettingsPanel.setVisibility(View.GONE);
                symmetrySettingsPanel.setVisibility(View.GONE);
            } else {
                topSettingsPanel.setVisibility(View.VISIBLE);
                bottomSettingsPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (v.getId() == R.id.button_style_color) {
                // The brush dialog is built once and reused
                AlertDialog colorDialog = this.colorDialogHelper.dialog;
                if (colorDialog == null) {
                    colorDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                            .setView(this.brushChooserView)
                            .setPositiveButton("OK", new ColorDialogOkListener())
                            .create();
                    this.colorDialogHelper.dialog = colorDialog;
                }
                colorDialog.show();
                // The cancel listener is set after every show. Cancelling the dialog writes all
                // six brush statics to prefs.
                colorDialog.setOnCancelListener(this.prefsCancelListener);
                // Reloads the dialog's controls from prefs, so they show the last saved values
                // rather than unsaved static changes.
                this.refreshBrushPanel();
            } else if (v.getId() == R.id.button_symmetry) {
                // A new fragment is created on each click, and the field keeps the latest one for
                // symmetryClicked.
                symmetryDialog = new SymmetryChooserDialog();
                symmetryDialog.show(this.getFragmentManager(), "Symmetry");
            } else if (v.getId() == R.id.button_replay) {
                final LiveGlowRenderer renderer = this.glSurfaceView.renderer;
                LinkedList<LiveGlowRenderer.Step> commandsList = renderer.commands;
                try {
                    // With no pending steps, move every drawn trail to the redo list so the drawing replays
                    if (commandsList.size() <= 0) {
                        LinkedList<LiveGlowRenderer.Trail> activeTrails = renderer.activeTrails;
                        // Walks from the newest trail down, adding one redo Step per trail. With
                        // active trails [A, B, C], pastTrails gains C, B, A and three Step(1)
                        // entries are queued.
                        for (int i = activeTrails.size() - 1; i >= 0; i--) {
                            commandsList.add(new LiveGlowRenderer.Step(1));
                            renderer.pastTrails.add(activeTrails.get(i));
                        }
                        renderer.commandProgress = -4.0F;
                        activeTrails.clear();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Replay is enabled after every click, whether or not any steps were queued.
                this.setReplayEnabled(true);
            }
            else if (v.getId() == R.id.button_undo) {
                final LiveGlowRenderer renderer = this.glSurfaceView.renderer;
                // Pending undo steps minus pending redo steps
                int pendingUndos = 0;
                for (int size = renderer.commands.size(), i = 0; i < size; ++i) {
                    if (renderer.commands.get(i).kind == 0) {
                        ++pendingUndos;
                    } else {
                        --pendingUndos;
                    }
                }
                // Example: 5 active trails with queued steps [0, 0, 1] give pendingUndos 1 and
                // undoable 4. One Step(0) is queued, 3 remain, and undo stays enabled.
                int undoable = renderer.activeTrails.size() - pendingUndos;
                if (undoable > 0) {
                    // Each click queues at most one undo step. The renderer applies it later.
                    renderer.commands.add(new LiveGlowRenderer.Step(0));
                    --undoable;
                }
                if (undoable > 0) {
                    setUndoEnabled(true);
                } else {
                    setUndoEnabled(false);
                }
                // Redo is enabled after every undo click, even when no step was queued.
                this.setRedoEnabled(true);
                this.setReplayEnabled(undoable > 0);
            } else if (v.getId() == R.id.button_redo) {
                final LiveGlowRenderer renderer = this.glSurfaceView.renderer;
                // Pending redo steps minus pending undo steps
                int pendingRedos = 0;
                for (int size = renderer.commands.size(), i = 0; i < size; ++i) {
                    if (renderer.commands.get(i).kind == 1) {
                        ++pendingRedos;
                    } else {
                        --pendingRedos;
                    }
                }
                // Example: 2 past trails with queued steps [1, 0] give pendingRedos 0 and redoable
                // 2. One Step(1) is queued, 1 remains, and redo stays enabled.
                int redoable = renderer.pastTrails.size() - pendingRedos;
                if (redoable > 0) {
                    renderer.commands.add(new LiveGlowRenderer.Step(1));
                    --redoable;
                }
                if (redoable > 0) {
                    this.setRedoEnabled(true);
                } else {
                    this.setRedoEnabled(false);
                }
                this.setUndoEnabled(true);
                this.setReplayEnabled(true);
            } else if (v.getId() == R.id.button_clear) {
                // Clearing runs as a queued event on the surface view, not directly on this UI
                // thread.
                this.glSurfaceView.queueEvent(new ClearCanvasEvent(this.glSurfaceView));
            } else if (v.getId() == R.id.button_save) {
                // The toast appears as soon as the capture is queued. It does not wait for the
                // runnable to run.
                this.glSurfaceView.queueEvent(new CaptureRunnable(this.glSurfaceView, this));
                Toast.makeText(this, "Image was saved in Gallery", Toast.LENGTH_SHORT).show();
            } else if (v.getId() == R.id.button_bg_image) {
                final View bgView = this.getLayoutInflater().inflate(R.layout.menu_bg, (ViewGroup) this.findViewById(R.id.menu_bg));
                final RadioGroup radioGroup = bgView.findViewById(R.id.radio_group);
                radioGroup.setOnCheckedChangeListener(this.backgroundRadioListener);
                // Seeds the field with the initial check, so it has a value even if the user never
                // changes the selection.
                this.selectedBackgroundId = radioGroup.getCheckedRadioButtonId();
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Background").setView(bgView);
                builder.setPositiveButton("OK", new BackgroundChoiceListener(this));
                builder.setNegativeButton("Cancel", new DismissClickListener());
                final Dialog dialog = builder.create();
                // Touching outside the dialog dismisses it the same way the Cancel button does,
                // without applying the choice.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else if (v.getId() == R.id.button_share) {
                this.glSurfaceView.queueEvent(new ShareImageEvent(this.glSurfaceView, this));
            } else if (v.getId() == R.id.options_btn) {
                // The menu is anchored to the options button that was clicked.
                final PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
                popupMenu.show();
            } else if (v.getId() == R.id.btnColorPicker) {
                // The picker opens with the current brushColor, which onCreate sets to opaque
                // white.
                new ColorPickerDialog(this, brushColor, new ColorPickListener(this, 1)).dialog.show();
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 with RESULT_OK is an image picked from the gallery. Its file path is read
        // from the "_data" column and loaded on the GL thread.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
            final Cursor cursor = this.managedQuery(intent.getData(), new String[]{"_data"}, null, null, null);
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            this.imagePath = cursor.getString(columnIndexOrThrow);
            this.glSurfaceView.queueEvent(new LoadImageEvent(this.glSurfaceView, this.imagePath));
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag is set before setContentView, together with the no-title request
        // above.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.screenDensity = displayMetrics.density;
        this.firePrefs = this.getSharedPreferences("fire", MODE_PRIVATE);
        // Opaque white: alpha, red, green and blue are all 255.
        this.brushColor = Color.argb(255, 255, 255, 255);
        sampleCount = 8;
        this.firePrefs.getBoolean("audioon", false);
        renderEnabled = true;
        // setContentView must come after the window feature request and before every findViewById
        // below.
        this.setContentView(R.layout.activity_main_glow);
        this.colorDialogHelper = new ColorDialogHelper();
        this.topSettingsPanel = this.findViewById(R.id.llSetting_top);
        this.bottomSettingsPanel = this.findViewById(R.id.llSetting_Bottom);
        this.brushSettingsPanel = this.findViewById(R.id.llBrushSetting);
        this.symmetrySettingsPanel = this.findViewById(R.id.llSymmetrySetting);
        this.colorPickerButton = this.findViewById(R.id.imgColorPicker);
        // Inflated with no parent so the AlertDialog built in button_click can host it later
        // through setView.
        this.brushChooserView = this.getLayoutInflater().inflate(R.layout.brush_view, null);
        this.brushSizeSeekBar = this.brushChooserView.findViewById(R.id.sbBrushSize);
        this.brushAngleSeekBar = this.brushChooserView.findViewById(R.id.sbAngle);
        this.brushSizeSeekBar.setOnSeekBarChangeListener(this.brushSeekListener);
        this.brushAngleSeekBar.setOnSeekBarChangeListener(this.brushSeekListener);
        this.sizeLabel = this.brushChooserView.findViewById(R.id.tvSize);
        this.angleLabel = this.brushChooserView.findViewById(R.id.tvAngle);
        this.glSurfaceView = this.findViewById(R.id.gl_surface_view);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 131072 (0x20000) means
        // OpenGL ES 2.0, matching setEGLContextClientVersion(2). The renderer and the per-mode
        // prefs are created only inside this branch.
        if (((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 131072) {
            this.glSurfaceView.setEGLContextClientVersion(2);
            // Read the maximum CPU frequency (kHz) to scale the renderer's workload; -1 if unavailable
            final StringBuffer sb = new StringBuffer();
            final File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            int cpuMaxFreq = -1;
            if (file.exists()) {
                try {
                    final BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                    while (true) {
                        final String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line).append("\n");
                    }
                    bufferedReader.close();
                    // The whole file is trimmed and parsed as one integer. For example,
                    // "2016000\n" becomes 2016000. An IOException leaves the value at -1.
                    cpuMaxFreq = Integer.valueOf(sb.toString().trim());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Uses the longer side, so portrait and landscape give the same limit.
            final int maxSide = (this.screenHeight > this.screenWidth) ? this.screenHeight : this.screenWidth;
            // A missing frequency (-1) counts as slow. Examples: 800 px and 1000000 give 1800;
            // 1280 px and 900000 give 2800; 1920 px, or any size with more than 2000000, gives
            // 4000.
            final int pointLimit = (maxSide < 1600 && cpuMaxFreq <= 2000000)
                    ? ((maxSide <= 1000 && cpuMaxFreq <= 1000000) ? 1800 : 2800)
                    : 4000;
            // Chosen by the first threshold the density meets. For example, density 2.625 gives
            // 60, and 1.0 falls through to 30.
            final int densityScale;
            if (this.screenDensity >= 3.0) {
                densityScale = 72;
            } else if (this.screenDensity >= 2.0) {
                densityScale = 60;
            } else if (this.screenDensity >= 1.5) {
                densityScale = 36;
            } else {
                densityScale = 30;
            }
            final Intent intent = getIntent();
            if (intent != null) {
                glowMode = intent.getIntExtra("GlowActivity", 0);
                // The "full_features" value is read but not kept.
                intent.getBooleanExtra("full_features", true);
                // Ads show unless the "no_ads" extra is true.
                showAds = !intent.getBooleanExtra("no_ads", false);
            }

            // Each mode keeps its own brush settings, because the file name depends on glowMode.
            prefs = getSharedPreferences(glowMode == 1 ? "LiveGlowDrawingArt" : "LiveGlowFlowersArt", MODE_PRIVATE);
            prefsEditor = prefs.edit();

            // The renderer must exist before its strokeCounting field is set and before events are
            // queued to it.
            this.glSurfaceView.setRenderer(new LiveGlowRenderer(glowMode, this, this, pointLimit, densityScale, screenWidth, screenHeight));
            glSurfaceView.renderer.strokeCounting = renderEnabled;
            glSurfaceView.queueEvent(new ApplyIntRunnable(glSurfaceView, sampleCount));
            // Queues imagePath, which still holds its initial value at this point.
            glSurfaceView.queueEvent(new LoadImageEvent(glSurfaceView, imagePath));
        }
        Log.d("DoodleTest", "Ads: " + this.showAds);
        // When "no_ads" was true, the ad view is left without a request.
        if (this.showAds) {
            AdView adView = this.findViewById(R.id.adView);
            adView.loadAd(new AdRequest(new AdRequest.Builder()));
        }
        // Starts the raw music resource through the shared SoundPlayer instance at a fixed volume
        // of 0.04.
        SoundPlayer.getInstance().playMusic(R.raw.playful_kids_135537, 0.04f);
    }

    @Override
    public final void onPause() {
        // The surface is paused before super.onPause. Swallowing its exceptions guarantees
        // super.onPause is still reached, which Android requires.
        if (glSurfaceView != null) {
            try {
                glSurfaceView.onPause();
            } catch (Exception ignored) {
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, then the surface view resumes.
        super.onResume();
        if (glSurfaceView != null) {
            try {
                glSurfaceView.onResume();
            } catch (Exception ignored) {
            }
        }
        // Reloads every brush setting from prefs and pushes each one into the surface view, so the
        // renderer matches what was last saved.
        currentBrush = prefs.getInt("current_brush", 0);
        glSurfaceView.setStyle(currentBrush);
        // currentBrush must be a valid index into b0_2.BRUSH_BUTTON_IDS, and the id found must exist in this
        // layout, or the highlight below throws.
        final ImageButton selectedBrushButton = this.findViewById(b0_2.BRUSH_BUTTON_IDS[currentBrush]);
        // Resets the previously highlighted button before marking the new one.
        if (this.selectedBrushButton != null) {
            this.selectedBrushButton.setImageDrawable(this.getResources().getDrawable(R.drawable.brush));
        }
        selectedBrushButton.setImageDrawable(this.getResources().getDrawable(R.drawable.brush_pressed));
        this.selectedBrushButton = selectedBrushButton;
        currentColorStyle = prefs.getInt("current_color_style", 2);
        colorPosition = prefs.getInt("color_position", 2);
        // Style 4 is a solid palette color, looked up by colorPosition. The default position is 2,
        // which uses COLOR_BUTTON_COLORS[2].
        if (currentColorStyle == 4) {
            glSurfaceView.queueEvent(new SetColorEvent(glSurfaceView, b0_2.COLOR_BUTTON_COLORS[colorPosition]));
        }
        glSurfaceView.setStyleColor(currentColorStyle);
        final ImageButton selectedColorButton = this.findViewById(b0_2.COLOR_BUTTON_IDS[colorPosition]);
        if (this.selectedColorButton != null) {
            this.selectedColorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.color_material));
        }
        selectedColorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.color_pressed_material));
        this.selectedColorButton = selectedColorButton;
        symmetryMode = prefs.getInt("current_symmetry", 0);
        glSurfaceView.setSymmetryMode(symmetryMode);
        // Mode 3, or any other value outside 0 to 2, keeps the diagonal icon.
        int iconResource = R.drawable.icon_sym_diagonal;
        switch (symmetryMode) {
            case 0: {
                iconResource = R.drawable.ic_lens_white_24dp;
                break;
            }
            case 1: {
                iconResource = R.drawable.icon_sym_vertical;
                break;
            }
            case 2: {
                iconResource = R.drawable.icon_sym_horizontal;
                break;
            }
        }
        ((ImageButton) findViewById(R.id.button_symmetry)).setImageResource(iconResource);
        brushAngle = prefs.getInt("current_angle", 90);
        // setProgress fires BrushSeekListener when the value changes, and that listener also
        // queues the angle. The explicit queue below covers the case where the progress is
        // unchanged.
        brushAngleSeekBar.setProgress(brushAngle);
        angleLabel.setText(getString(R.string.angle, brushAngle));
        glSurfaceView.queueEvent(new ApplyFloatRunnable(glSurfaceView, (float) brushAngle));
        brushSize = prefs.getInt("current_size", 200);
        brushSizeSeekBar.setProgress(brushSize);
        sizeLabel.setText(getString(R.string.size, brushSize));
        // Integer division: the default size of 200 gives 200 / 8 + 30 = 55.
        glSurfaceView.queueEvent(new ApplyParamsRunnable(glSurfaceView, (float) (brushSize / 8 + 30)));

        // Runs last, resetting the activity-layout buttons just highlighted and highlighting the
        // matching buttons inside brushChooserView. The selection fields end up pointing into that
        // view.
        refreshBrushPanel();
    }

    /**
     * A click on the already-selected color does nothing.
     */
    public void paintClicked(final View view) {
        if (view != this.selectedColorButton) {
            int currentColorStyle;
            final ImageButton selectedColorButton = (ImageButton) view;
            // Any palette button other than the four colorful modes means style 4, which takes its
            // color from the button's tag.
            currentColorStyle = 4;
            if (view.getId() == R.id.ibColorfulMode1) {
                currentColorStyle = 0;
            } else if (view.getId() == R.id.ibColorfulMode2) {
                currentColorStyle = 1;
            } else if (view.getId() == R.id.ibColorfulMode3) {
                currentColorStyle = 2;
            } else if (view.getId() == R.id.ibColorfulMode4) {
                currentColorStyle = 3;
            }
            LiveMainActivity.currentColorStyle = currentColorStyle;
            if (LiveMainActivity.currentColorStyle == 4) {
                // Color.parseColor throws IllegalArgumentException unless the tag is a color
                // string it accepts, such as "#RRGGBB".
                glSurfaceView.queueEvent(new SetColorEvent(glSurfaceView, Color.parseColor(view.getTag().toString())));
            }
            glSurfaceView.setStyleColor(LiveMainActivity.currentColorStyle);
            final int id = view.getId();
            int position = 0;
            // A view id not found leaves colorPosition at 0.
            for (int i = 0; i < b0_2.COLOR_BUTTON_IDS.length; ++i) {
                if (b0_2.COLOR_BUTTON_IDS[i] == id) {
                    position = i;
                    break;
                }
            }
            // This value, like currentColorStyle, is not written to prefs here. Only the brush
            // dialog's cancel listener persists it.
            LiveMainActivity.colorPosition = position;
            // The new button is highlighted before the old one is reset. Because of the guard
            // above, the two are different buttons.
            selectedColorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.color_pressed_material));
            if (this.selectedColorButton != null) {
                this.selectedColorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.color_material));
            }
            this.selectedColorButton = (ImageButton) view;
        }
    }

    /**
     * Syncs only the controls inside brushChooserView with prefs. It does not push any values to
     * the renderer.
     */
    public final void refreshBrushPanel() {
        final View brushChooser = this.brushChooserView.findViewById(R.id.llBrushChooser);
        final View flowersChooser = this.brushChooserView.findViewById(R.id.llFlowers);
        // Mode 1 shows the brush chooser and every other mode shows the flowers chooser.
        if (glowMode == 1) {
            flowersChooser.setVisibility(View.GONE);
            brushChooser.setVisibility(View.VISIBLE);
        } else {
            flowersChooser.setVisibility(View.VISIBLE);
            brushChooser.setVisibility(View.GONE);
        }

        currentBrush = prefs.getInt("current_brush", 0);
        // currentBrush must index BRUSH_BUTTON_IDS, and the id must exist in brush_view, or the
        // highlight below throws.
        final ImageButton selectedBrushButton = this.brushChooserView.findViewById(b0_2.BRUSH_BUTTON_IDS[currentBrush]);
        if (this.selectedBrushButton != null) {
            this.selectedBrushButton.setImageDrawable(this.getResources().getDrawable(R.drawable.brush));
        }
        selectedBrushButton.setImageDrawable(this.getResources().getDrawable(R.drawable.brush_pressed));
        this.selectedBrushButton = selectedBrushButton;
        currentColorStyle = prefs.getInt("current_color_style", 2);
        colorPosition = prefs.getInt("color_position", 2);
        // colorPosition has the same requirement for COLOR_BUTTON_IDS inside brush_view.
        final ImageButton selectedColorButton = this.brushChooserView.findViewById(b0_2.COLOR_BUTTON_IDS[colorPosition]);
        if (this.selectedColorButton != null) {
            this.selectedColorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.color_material));
        }
        selectedColorButton.setImageDrawable(this.getResources().getDrawable(R.drawable.color_pressed_material));
        this.selectedColorButton = selectedColorButton;
        brushSize = prefs.getInt("current_size", 200);
        // These lookups return the same views that onCreate stored, since brushChooserView is
        // inflated only once.
        brushSizeSeekBar = brushChooserView.findViewById(R.id.sbBrushSize);
        // A changed progress calls BrushSeekListener, which also queues the size to the renderer,
        // because that listener ignores the fromUser flag.
        brushSizeSeekBar.setProgress(brushSize);
        sizeLabel = brushChooserView.findViewById(R.id.tvSize);
        sizeLabel.setText(getString(R.string.size, brushSize));
        brushAngle = prefs.getInt("current_angle", 90);
        brushAngleSeekBar = brushChooserView.findViewById(R.id.sbAngle);
        brushAngleSeekBar.setProgress(brushAngle);
        angleLabel = brushChooserView.findViewById(R.id.tvAngle);
        angleLabel.setText(getString(R.string.angle, brushAngle));
    }

    /**
     * Changes the enabled state and the background together, so a disabled button also looks
     * disabled. setReplayEnabled and setUndoEnabled follow the same pattern.
     */
    public final void setRedoEnabled(boolean enabled) {
        final ImageButton button = findViewById(R.id.button_redo);
        button.setEnabled(enabled);
        button.setBackgroundResource(enabled ? R.drawable.image_button5 : R.drawable.image_button_disable);
    }

    public final void setReplayEnabled(boolean enabled) {
        final ImageButton button = findViewById(R.id.button_replay);
        button.setEnabled(enabled);
        button.setBackgroundResource(enabled ? R.drawable.image_button5 : R.drawable.image_button_disable);
    }

    public final void setUndoEnabled(boolean enabled) {
        final ImageButton button = findViewById(R.id.button_undo);
        button.setEnabled(enabled);
        button.setBackgroundResource(enabled ? R.drawable.image_button5 : R.drawable.image_button_disable);
    }

    /**
     * Maps btn0 through btn23 to brushes 0 through 23. A click on the already-selected brush is
     * ignored.
     */
    public void brushClicked(final View view) {
        if (view != this.selectedBrushButton) {
            int currentBrush = 0;
            final ImageButton selectedBrushButton = (ImageButton) view;
            final int id = view.getId();
            boolean matched = true;
            if (id == R.id.btn0) {
                currentBrush = 0;
            } else if (id == R.id.btn1) {
                currentBrush = 1;
            } else if (id == R.id.btn2) {
                currentBrush = 2;
            } else if (id == R.id.btn3) {
                currentBrush = 3;
            } else if (id == R.id.btn4) {
                currentBrush = 4;
            } else if (id == R.id.btn5) {
                currentBrush = 5;
            } else if (id == R.id.btn6) {
                currentBrush = 6;
            } else if (id == R.id.btn7) {
                currentBrush = 7;
            } else if (id == R.id.btn8) {
                currentBrush = 8;
            } else if (id == R.id.btn9) {
                currentBrush = 9;
            } else if (id == R.id.btn10) {
                currentBrush = 10;
            } else if (id == R.id.btn11) {
                currentBrush = 11;
            } else if (id == R.id.btn12) {
                currentBrush = 12;
            } else if (id == R.id.btn13) {
                currentBrush = 13;
            } else if (id == R.id.btn14) {
                currentBrush = 14;
            } else if (id == R.id.btn15) {
                currentBrush = 15;
            } else if (id == R.id.btn16) {
                currentBrush = 16;
            } else if (id == R.id.btn17) {
                currentBrush = 17;
            } else if (id == R.id.btn18) {
                currentBrush = 18;
            } else if (id == R.id.btn19) {
                currentBrush = 19;
            } else if (id == R.id.btn20) {
                currentBrush = 20;
            } else if (id == R.id.btn21) {
                currentBrush = 21;
            } else if (id == R.id.btn22) {
                currentBrush = 22;
            } else if (id == R.id.btn23) {
                currentBrush = 23;
            } else {
                matched = false;
            }
            // An unmatched id keeps the previous static brush, but the clicked button is still
            // highlighted below.
            if (matched) {
                LiveMainActivity.currentBrush = currentBrush;
            }
            // setStyle is called even when the brush is unchanged. The choice is not written to
            // prefs here.
            glSurfaceView.setStyle(LiveMainActivity.currentBrush);
            selectedBrushButton.setImageDrawable(this.getResources().getDrawable(R.drawable.brush_pressed));
            if (this.selectedBrushButton != null) {
                this.selectedBrushButton.setImageDrawable(this.getResources().getDrawable(R.drawable.brush));
            }
            this.selectedBrushButton = (ImageButton) view;
        }
    }

    public void symmetryClicked(View view) {
        final int id = view.getId();
        int mode;
        // btnSym1 to btnSym3 map to modes 1 to 3, and any other id resets to mode 0. Re-selecting
        // the current mode is not skipped.
        if (id == R.id.btnSym1) {
            mode = 1;
        } else if (id == R.id.btnSym2) {
            mode = 2;
        } else if (id == R.id.btnSym3) {
            mode = 3;
        } else {
            mode = 0;
        }
        symmetryMode = mode;

        // Mode 3 keeps the diagonal default. The same mapping appears in onResume.
        int iconResource = R.drawable.icon_sym_diagonal;
        switch (mode) {
            case 0: {
                iconResource = R.drawable.ic_lens_white_24dp;
                break;
            }
            case 1: {
                iconResource = R.drawable.icon_sym_vertical;
                break;
            }
            case 2: {
                iconResource = R.drawable.icon_sym_horizontal;
                break;
            }
        }
        ((ImageButton) findViewById(R.id.button_symmetry)).setImageResource(iconResource);

        glSurfaceView.setSymmetryMode(symmetryMode);

        // The field is null if the symmetry dialog was never opened from button_symmetry.
        if (symmetryDialog != null) {
            symmetryDialog.dismiss();
        }
    }

    /**
     * Pushes each change straight to the renderer, including programmatic setProgress calls,
     * because fromUser is never checked.
     */
    private final class BrushSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            final int id = seekBar.getId();
            if (id == R.id.sbBrushSize) {
                // For example, progress 7 gives 7 / 8 + 30 = 30 and progress 200 gives 55. The
                // static keeps the raw progress.
                glSurfaceView.queueEvent(new ApplyParamsRunnable(glSurfaceView, (float) (progress / 8 + 30)));
                LiveMainActivity.brushSize = progress;
                LiveMainActivity.this.sizeLabel.setText(LiveMainActivity.this.getString(R.string.size, progress));
            } else if (id == R.id.sbAngle) {
                glSurfaceView.queueEvent(new ApplyFloatRunnable(glSurfaceView, (float) progress));
                LiveMainActivity.brushAngle = progress;
                LiveMainActivity.this.angleLabel.setText(LiveMainActivity.this.getString(R.string.angle, progress));
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
        }
    }

    private final class BackgroundRadioListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final RadioGroup radioGroup, final int selectedBackgroundId) {
            // A value of -1 arrives when the group's check is cleared, and it is stored as it is.
            LiveMainActivity.this.selectedBackgroundId = ((selectedBackgroundId == -1) ? -1 : selectedBackgroundId);
        }
    }

    /**
     * The one place in this class that saves brush settings. apply() updates the in-memory prefs
     * at once and writes to disk in the background.
     */
    private final class PrefsCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(final DialogInterface dialogInterface) {
            prefsEditor.putInt("current_brush", LiveMainActivity.currentBrush);
            prefsEditor.putInt("current_color_style", LiveMainActivity.currentColorStyle);
            prefsEditor.putInt("color_position", LiveMainActivity.colorPosition);
            prefsEditor.putInt("current_symmetry", LiveMainActivity.symmetryMode);
            prefsEditor.putInt("current_size", LiveMainActivity.brushSize);
            prefsEditor.putInt("current_angle", LiveMainActivity.brushAngle);
            prefsEditor.apply();
        }
    }
}
