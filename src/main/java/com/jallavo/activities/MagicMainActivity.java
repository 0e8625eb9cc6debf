/*
 * Runs the drawing screen: it adds a DrawView to the layout, routes toolbar clicks through one
 * onClick, and keeps brush, color and symmetry choices in a private SharedPreferences file. Brush
 * buttons go through brushClicked to applyBrush, which builds an effect, binds it to the pixel
 * buffer of the CanvasModel in ModelHolder and fills the option panel. Color buttons first set
 * primaryBrushSelected, then the chooser's clicks come back through paintClicked or
 * paintCustomClicked, which update the current effect's palette and the stored colors. Undo and
 * Clear work on the model's history and pixels, and Undo passes redraws to the model's redrawQueue
 * under a lock.
 */
package com.jallavo.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import android.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import effects.TrailEffect;
import effects.BlurEffect;
import effects.PixelEffect;
import effects.SketchEffect;
import effects.OutlineEffect;
import app.effects.TriangleFill;
import effects.NoiseEffect;
import effects.OutlineBrush;
import effects.ScribbleEffect;
import app.effects.GaussianDots;
import app.effects.SimpleLines;
import app.effects.DotBrush;
import app.effects.StepTriangles;
import app.effects.RotatingQuads;
import app.effects.WarpEffect;
import app.effects.ScatterEffect;
import app.effects.InterpolatedLines;
import app.effects.LineQuads;
import app.effects.FractalLines;
import app.effects.RadiusErase;
import app.effects.RadiusBrush;
import app.effects.GridHatch;
import app.effects.WidthStrokes;
import app.effects.QuadLines;
import app.effects.RangeQuads;
import app.effects.BrightnessSpray;
import app.effects.MosaicEffect;
import app.effects.SpacingEffect;
import app.shapes.AdHelper;
import app.shapes.StringHelper;
import app.shapes.ThirdsCurve;
import app.shapes.MirroredPointsCurve;
import app.shapes.SegmentChainCurve;
import app.shapes.ChordCurve;
import app.shapes.RectangleCurve;
import app.shapes.TriangleStarPath;
import app.shapes.JitterPath;
import app.shapes.WaveCurve;
import app.shapes.CircleSweepPath;
import app.shapes.RandomWavePath;
import app.shapes.RotatingRadialPath;
import app.shapes.DotGridPattern;
import app.dialogs.ColorChooserDialog;
import app.dialogs.SymmetryChooserDialog;
import drawing.DrawView;
import drawing.EffectRegistry;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jallavo.glowkaleidoscope.R;

import base.BaseActivity;

import engine.CanvasModel;
import engine.BaseEffect;
import engine.EffectParam;
import colorpicker.ColorPickerDialog;
import paths.PathGenerator;
import solver.IntArrayHelper;
import colors.ColorMath;
import androidx.core.content.ContextCompat;
import model.ModelHolder;
import rating.RateAppHelper;
import sharing.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The primary drawing Activity for Magic Art app
 *
 */
public class MagicMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The index into this array is the brush number. brushClicked maps btn0..btn23 to 0..23, and
     * applyBrush uses that number as a position in EffectRegistry.entries. Those 24 entries must
     * stay in step with the 24 types listed there.
     */
    public static final int[] brushButtonIds = {
            R.id.btn0,
            R.id.btn1,
            R.id.btn2,
            R.id.btn3,
            R.id.btn4,
            R.id.btn5,
            R.id.btn6,
            R.id.btn7,
            R.id.btn8,
            R.id.btn9,
            R.id.btn10,
            R.id.btn11,
            R.id.btn12,
            R.id.btn13,
            R.id.btn14,
            R.id.btn15,
            R.id.btn16,
            R.id.btn17,
            R.id.btn18,
            R.id.btn19,
            R.id.btn20,
            R.id.btn21,
            R.id.btn22,
            R.id.btn23,
    };

    /**
     * Position in EffectRegistry.entries of the active brush. It is static, so every instance
     * shares it. onResume replaces it with the stored CURRENT_BRUSH (default 3), and brushClicked
     * sets it from the pressed button.
     */
    static public int currentBrush = 1;

    /**
     * Read from the show_ads intent extra, which defaults to true. When it is false, the ad view
     * is hidden instead of loaded.
     */
    public boolean showAds = true;

    public DrawView drawingView;

    /**
     * Model used by the color, undo, clear and symmetry handlers. applyBrush writes the new effect
     * to ModelHolder's model but reads its controls from here, so both must be the same object.
     */
    public CanvasModel drawing;

    public ImageButton btnSetting, btnDraw, btnUndo, btnRedo, btnOptions, btnNew, btnClear, btnSave, btnShare, btnPro;

    public CardView llBrushes, llSettingHorizon, llSettingBottom;

    public LinearLayout llBrushOptions;

    public SharedPreferences prefs;
    /**
     * Which color slot the color dialogs edit. True means slot 1 (key_color_1, palette.start) and
     * false means slot 2 (key_color_2, palette.end). The color_brush buttons set it before the
     * dialog opens.
     */
    public boolean primaryBrushSelected = true;

    public ImageButton colorbrush;
    public ImageButton colorbrush2;
    /**
     * Swatch shown as pressed for slot 1. Clicking it again in paintClicked skips the color
     * update.
     */
    public ImageButton selectedColorButton;
    /**
     * Swatch shown as pressed for slot 2, with the same rule.
     */
    public ImageButton selectedColorButton2;
    /**
     * Brush button shown as pressed. brushClicked ignores clicks on it.
     */
    public ImageButton selectedBrushButton;
    public ColorChooserDialog colorDialog;

    public ImageButton btnSymmetryType;

    public ImageView imgBackground;
    public SymmetryChooserDialog symmetryDialog;

    /**
     * When true, picking a color for one slot also sets the other. It mirrors the
     * SAME_BRUSHES_COLOR preference, which the paint handlers reread before they use it.
     */
    public boolean sameBrushesColor = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_magicart);

        // retrieve settings
        final Intent intent = getIntent();
        if (intent != null) {
            intent.getBooleanExtra("full_features", true);
            // Defaults to true when the extra is absent.
            showAds = intent.getBooleanExtra("show_ads", true);

        }


        LinearLayout content = findViewById(R.id.content);
        // The drawing surface is created in code and appended to the content layout.
        drawingView = new DrawView(this);
        content.addView(drawingView);

        btnSetting = findViewById(R.id.setting_btn);
        btnDraw = findViewById(R.id.draw_btn);
        btnUndo = findViewById(R.id.undo_btn);
        btnRedo = findViewById(R.id.redo_btn);
        btnOptions = findViewById(R.id.options_btn);
        btnNew = findViewById(R.id.new_btn);
        btnClear = findViewById(R.id.clear_btn);
        btnSave = findViewById(R.id.save_btn);
        btnShare = findViewById(R.id.share_btn);
        btnPro = findViewById(R.id.pro_btn);

        colorbrush = findViewById(R.id.color_brush_1);
        colorbrush2 = findViewById(R.id.color_brush_2);

        btnSymmetryType = findViewById(R.id.symmetry_btn);

        llBrushes = findViewById(R.id.llBrushSetting);
        llSettingHorizon = findViewById(R.id.llSetting_horizontal);
        llSettingBottom = findViewById(R.id.llSetting_Bottom);

        imgBackground = findViewById(R.id.imgBackground);

        llBrushOptions = findViewById(R.id.brush_options);


        // listen for clicks
        btnSetting.setOnClickListener(this);
        btnDraw.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        btnOptions.setOnClickListener(this);
        btnNew.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnPro.setOnClickListener(this);

        colorbrush.setOnClickListener(this);
        colorbrush2.setOnClickListener(this);

        btnSymmetryType.setOnClickListener(this);

        // Both image sources are cleared, so only the black background color shows behind the
        // drawing.
        imgBackground.setImageBitmap(null);
        imgBackground.setImageResource(0);
        imgBackground.setBackgroundColor(Color.BLACK);

        // Private preference file that holds both colors, the current brush, the same-color flag
        // and the symmetry type.
        prefs = getSharedPreferences("MyMagicDrawingArt", Context.MODE_PRIVATE);


        // show ads
        AdView adView = findViewById(R.id.adView);
        if (showAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }


    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        ModelHolder model = ModelHolder.getInstance();
        CanvasModel drawing = model.model;
        // The model lives in the ModelHolder singleton rather than the Activity, so leaving the
        // screen tears it down here.
        if (drawing != null) {
            // stop the render loop and drop the shared model
            drawing.running = false;
            Thread renderThread = drawing.renderThread;
            // Only the reference is dropped. The thread is not joined or interrupted here.
            if (renderThread != null && renderThread.isAlive()) {
                drawing.renderThread = null;
            }
            model.model = null;
        }
    }


    /**
     * Called from onClick for clear_btn. It asks for confirmation, and only the Yes button wipes
     * anything.
     */
    public void Clear(View view) {
        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(MagicMainActivity.this);
        alert_dialog.setTitle("Clear current drawing");
        alert_dialog.setMessage("Are you sure?");
        alert_dialog.setNegativeButton("No", new DialogCancelListener());
        alert_dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CanvasModel canvas = MagicMainActivity.this.drawing;
                // flag the canvas for a full redraw
                CanvasModel.dirty = true;
                // The buffer is treated as width*height ints. For 1080 x 1920, the loop zeroes
                // 2,073,600 entries.
                int count = canvas.height * canvas.width;
                for (int i = 0; i < count; i++) {
                    canvas.pixels[i] = 0;
                }
                // History is emptied as well, so Undo has no entry left to take back after a
                // clear.
                canvas.history.clear();
                drawingView.clearCanvas();
                dialog.dismiss();
                finishLastStroke();
            }
        });
        final AlertDialog dlg = alert_dialog.create();
        dlg.show();

    }

    /**
     * Calls finish() on the effect of the newest history entry, if there is one. It does nothing
     * when drawing is null or history is empty. Undo, onResume and Clear call it after they change
     * state.
     */
    public final void finishLastStroke() {
        if (drawing != null && drawing.history.size() != 0) {
            CanvasModel.HistoryEntry lastItem = drawing.history.get(drawing.history.size() - 1);

            BaseEffect lastEffect = lastItem.effect;
            lastEffect.finish();
        }

    }


    /**
     * Draws drawing.overlay onto the background view's drawing cache and writes the result as a
     * quality-100 JPEG in Pictures/MagicDrawingArt. It returns null, with a toast, when the cache
     * or the overlay is missing. A write exception is logged, and null is returned too.
     */
    public final File saveImage() {
        // create bitmap screen capture
        Bitmap bitmap;

        imgBackground.setDrawingCacheEnabled(true);
        imgBackground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache holds the background view as currently drawn. The overlay is painted onto this
        // bitmap, so the saved file combines both.
        bitmap = imgBackground.getDrawingCache();

        if (bitmap == null || drawing.overlay == null) {
            Toast.makeText(MagicMainActivity.this, "Fail to save image", Toast.LENGTH_LONG).show();
            return null;
        }

        Canvas overlayCanvas = new Canvas(bitmap);
        overlayCanvas.drawBitmap(drawing.overlay, 0, 0, null);
        // Names have one-second resolution, in the form IMG_yyyyMMdd_HHmmss.jpg. Two saves in the
        // same second share a name, and the delete below removes the earlier file.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(root, "MagicDrawingArt");
        // mkdirs also returns false when the folder already exists, so this log appears on saves
        // after the first.
        if (!file.mkdirs()) {
            Log.e("IMAGE_PROCESSING", "Directory not created");
        }

        File imageFile = new File(file, fileName);

        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting. Flush and close run only if compress does
            // not throw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            Uri fileUri = Uri.fromFile(imageFile);

            // Asks the media scanner to index the new file so gallery apps list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            //sending broadcast to reflect gallery changes [you will see images in gallery now].
            File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MagicDrawingArt");
            if (!albumDir.mkdirs()) {
                Log.e("IMAGE_PROCESSING", "Directory not created");
            }
            Toast.makeText(MagicMainActivity.this, getString(R.string.saved_img_place) +
                    albumDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e("IMAGE_PROCESSING", e.toString());
            // A failed write returns null, and the share branch of onClick then sends nothing.
            imageFile = null;
        }

        // Drops the cache bitmap that was drawn on and turns caching off again.
        imgBackground.destroyDrawingCache();
        imgBackground.setDrawingCacheEnabled(false);

        return imageFile;
    }


    /**
     * Creates a new effect for position newBrush in EffectRegistry.entries and binds it to the
     * shared model's pixel buffer and size. It carries over the previous brush's colors and
     * rebuilds the option controls. newBrush must be in 0..types.size()-1, or get throws
     * IndexOutOfBoundsException.
     */
    public final void applyBrush(int newBrush) {
        ArrayList<EffectRegistry.EffectType> types = EffectRegistry.entries;
        // The list is built once and cached in the static EffectRegistry.entries. Its order decides
        // which EffectType each brush number gets.
        if (types == null) {
            types = new ArrayList<>();
            types.add(EffectRegistry.EffectType.Type_Marker);
            types.add(EffectRegistry.EffectType.Type_Flow);
            types.add(EffectRegistry.EffectType.Type_Fiber);
            types.add(EffectRegistry.EffectType.Type_Line);
            types.add(EffectRegistry.EffectType.Type_Dance);
            types.add(EffectRegistry.EffectType.Type_Neon);
            types.add(EffectRegistry.EffectType.Type_Ribbon);
            types.add(EffectRegistry.EffectType.Type_Sparkles);
            types.add(EffectRegistry.EffectType.Type_Petals);
            types.add(EffectRegistry.EffectType.Type_Silk);
            types.add(EffectRegistry.EffectType.Type_StarField);
            types.add(EffectRegistry.EffectType.Type_Fur);
            types.add(EffectRegistry.EffectType.Type_Hex);
            types.add(EffectRegistry.EffectType.Type_Smoke2);
            types.add(EffectRegistry.EffectType.Type_Bubbles);
            types.add(EffectRegistry.EffectType.Type_Fire);
            types.add(EffectRegistry.EffectType.Type_Glow);
            types.add(EffectRegistry.EffectType.Type_Hyper);
            types.add(EffectRegistry.EffectType.Type_Petals2);
            types.add(EffectRegistry.EffectType.Type_Smoke);
            types.add(EffectRegistry.EffectType.Type_Surface);
            types.add(EffectRegistry.EffectType.Type_Spray);
            types.add(EffectRegistry.EffectType.Type_Colorer);
            types.add(EffectRegistry.EffectType.Type_Eraser);
            EffectRegistry.entries = types;
        }

        final BaseEffect effect;
        // The switch uses the enum ordinal, not the list position. Reordering EffectType therefore
        // changes which effect a type produces. Cases cover ordinals 0..27.
        switch (types.get(newBrush).ordinal()) {
            case 0:
                effect = new GaussianDots();
                break;
            case 1:
                effect = new SimpleLines();
                break;
            case 2:
                effect = new DotBrush();
                break;
            case 3:
                effect = new StepTriangles();
                break;
            case 4:
                effect = new RotatingQuads();
                break;
            case 5:
                effect = new WarpEffect();
                break;
            case 6:
                effect = new SketchEffect();
                break;
            case 7:
                effect = new OutlineEffect();
                break;
            case 8:
                effect = new ScatterEffect();
                break;
            case 9:
                effect = new TrailEffect();
                break;
            case 10:
                effect = new InterpolatedLines();
                break;
            case 11:
                effect = new TriangleFill();
                break;
            case 12:
                effect = new ScribbleEffect();
                break;
            case 13:
                effect = new OutlineBrush();
                break;
            case 14:
                effect = new LineQuads();
                break;
            case 15:
                effect = new FractalLines();
                break;
            case 16:
                effect = new RadiusErase();
                break;
            case 17:
                effect = new RadiusBrush();
                break;
            case 18:
                effect = new GridHatch();
                break;
            case 19:
                effect = new NoiseEffect();
                break;
            case 20:
                effect = new WidthStrokes();
                break;
            case 21:
                effect = new QuadLines();
                break;
            case 22:
                effect = new RangeQuads();
                break;
            case 23:
                effect = new BlurEffect();
                break;
            case 24:
                effect = new PixelEffect();
                break;
            case 25:
                effect = new BrightnessSpray();
                break;
            case 26:
                effect = new MosaicEffect();
                break;
            case 27:
                effect = new SpacingEffect();
                break;
            default:
                effect = null;
                break;
        }

        // Each channel is (int)(random*255), so it falls in 0..254. This color survives only for
        // the first brush: when a previous effect exists, its palette replaces this one below.
        effect.palette.start = new ColorMath((int) (Math.random() * 255.0), (int) (Math.random() * 255.0), (int) (Math.random() * 255.0));
        // Start and end share one ColorMath object at this point.
        effect.palette.end = effect.palette.start;

        CanvasModel canvas = ModelHolder.getInstance().model;

        final BaseEffect.Palette palette = effect.palette;

        // The effect draws straight into the model's pixel array, so it needs the same width and
        // height to index it.
        effect.height = canvas.height;
        effect.width = canvas.width;
        effect.pixels = canvas.pixels;

        effect.dirtyTiles = canvas.dirtyTiles;

        // keep the colors of the previous brush
        if (canvas.effect != null) {
            // Colors carry over by reference, so the old and new effect share the same ColorMath
            // objects.
            palette.start = canvas.effect.palette.start;
            palette.end = canvas.effect.palette.end;
        }

        // From here on, the model points at the new effect instead of the old one.
        canvas.effect = effect;

        // Read through the drawing field. The option views below come from this effect, which is
        // the new one only when drawing is the ModelHolder model.
        final BaseEffect currentEffect = drawing.effect;

        // The previous brush's controls are removed so that only the new effect's options show.
        llBrushOptions.removeAllViews();

        int i, n;
        List<EffectParam> controls = new ArrayList<EffectParam>();

        // Controls appear in controlMap's iteration order. Each EffectParam builds its own view
        // for this Activity.
        for (Map.Entry<String, EffectParam> entry : currentEffect.controlMap.entrySet())
            controls.add(entry.getValue());

        for (i = 0, n = controls.size(); i < n; i++) {
            EffectParam bc = controls.get(i);
            View view = bc.createView(MagicMainActivity.this);
            llBrushOptions.addView(view);
        }

    }


    /**
     * Undoes the newest history entry only if its effect's finish() returns true. That entry is
     * removed, and a redraw request built from its points, effect, path generator, size, color and
     * opacity is queued on the model.
     */
    public void Undo(View view) {
        CanvasModel canvas = drawing;

        if (canvas.history.size() > 0) {
            CanvasModel.HistoryEntry entry = canvas.history.get(canvas.history.size() - 1);
            if (entry.effect.finish()) {
                canvas.history.remove(canvas.history.size() - 1);
                List<Point> points = entry.points;
                BaseEffect effect = entry.effect;
                int shapeType = entry.shapeType;

                // lazily built lookup from shape type to switch case
                int[] switchMap = AdHelper.cachedValues;
                // Maps shape ordinals to case numbers and is cached in AdHelper.cachedValues after
                // the first undo. StringHelper.values() needs at least 13 constants, because
                // indexes up to 12 are written.
                if (switchMap == null) {
                    switchMap = new int[StringHelper.values().length];
                    try {
                        switchMap[1] = 2;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[3] = 4;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[7] = 8;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[0] = 1;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[5] = 6;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[6] = 7;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[8] = 9;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[2] = 3;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[10] = 11;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[9] = 10;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[11] = 12;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[4] = 5;
                    } catch (NoSuchFieldError ignored) {
                    }
                    try {
                        switchMap[12] = 13;
                    } catch (NoSuchFieldError ignored) {
                    }
                    AdHelper.cachedValues = switchMap;
                }

                PathGenerator generator;
                // Example: ordinal 3 maps to 4, which gives ChordCurve. Ordinal 6 maps to 7, which
                // has no case. Any ordinal left unset maps to 0. Both of these give a null
                // generator.
                switch (switchMap[IntArrayHelper.ordinal(shapeType)]) {
                    case 1:
                        generator = new ThirdsCurve();
                        break;
                    case 2:
                        generator = new MirroredPointsCurve();
                        break;
                    case 3:
                        generator = new SegmentChainCurve();
                        break;
                    case 4:
                        generator = new ChordCurve();
                        break;
                    case 5:
                        generator = new RectangleCurve();
                        break;
                    case 6:
                        generator = new TriangleStarPath();
                        break;
                    case 8:
                        generator = new JitterPath();
                        break;
                    case 9:
                        generator = new WaveCurve();
                        break;
                    case 10:
                        generator = new CircleSweepPath();
                        break;
                    case 11:
                        generator = new RandomWavePath();
                        break;
                    case 12:
                        generator = new RotatingRadialPath();
                        break;
                    case 13:
                        generator = new DotGridPattern();
                        break;
                    default:
                        generator = null;
                        break;
                }

                int size = entry.size;
                int color = entry.color;
                int opacity = entry.opacity;
                // The dirty flag is static and is set before the points check. If the check
                // throws, the flag stays set and the entry has already been removed from history.
                CanvasModel.dirty = true;
                if (points == null) {
                    throw new RuntimeException();
                }
                CanvasModel.RedrawRequest request = new CanvasModel.RedrawRequest(points, true, effect, generator, size, color, opacity);
                // The request is added while holding the queue's own monitor. Code that reads the
                // queue must lock the same object.
                synchronized (canvas.redrawQueue) {
                    canvas.redrawQueue.add(request);
                }
            }

        }
        // Runs even when nothing was undone, and finishes whatever entry is now last.
        finishLastStroke();
    }


    /**
     * Only the same-color checkbox is handled here. Other ids are ignored.
     */
    public void checkBoxChanged(View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        // filter checkboxes
        if (view.getId() == R.id.cbIsSameColor) {
            sameBrushesColor = isChecked;

            /*
             * while check cbSameColors
             *      select current color if pfBrushSelected = true => colorbrush2
             *      select current color if pfBrushSelected = false => colorbrush1
             */
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("SAME_BRUSHES_COLOR", sameBrushesColor);

            //update current brush color
            BaseEffect effect = drawing.effect;
            // Unchecking only saves the flag. Checking copies the active slot's color to the other
            // slot: with slot 1 active, palette.end becomes palette.start, and key_color_2 and the
            // second button take key_color_1.
            if (effect != null && isChecked) {
                if (primaryBrushSelected) {
                    effect.palette.end = effect.palette.start;
                    // These defaults match onResume: 0xFF5DFF5D for slot 1 and 0xFFFF5D5D for slot
                    // 2.
                    int saveColor = prefs.getInt("key_color_1", 0xFF5DFF5D);
                    colorbrush2.setBackgroundColor(saveColor);
                    editor.putInt("key_color_2", saveColor);
                } else {
                    effect.palette.start = effect.palette.end;
                    int saveColor = prefs.getInt("key_color_2", 0xFFFF5D5D);
                    colorbrush.setBackgroundColor(saveColor);
                    editor.putInt("key_color_1", saveColor);
                }
            }
            // Applied in every case, so the flag is stored when unchecking too.
            editor.apply();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_btn) {

            // Hiding the settings bars also hides the brush panel. Showing them leaves the brush
            // panel hidden.
            if (llSettingHorizon.getVisibility() == View.VISIBLE) {
                llSettingHorizon.setVisibility(View.INVISIBLE);
                llSettingBottom.setVisibility(View.INVISIBLE);
                llBrushes.setVisibility(View.INVISIBLE);
            } else {
                llSettingHorizon.setVisibility(View.VISIBLE);
                llSettingBottom.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.draw_btn) {
            if (llBrushes.getVisibility() == View.VISIBLE) {
                llBrushes.setVisibility(View.INVISIBLE);
            } else {
                llBrushes.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.clear_btn) {
            /*Clear tool*/
            Clear(v);
        } else if (id == R.id.undo_btn) {
            /*Undo tool*/
            Undo(v);
        } else if (id == R.id.save_btn) {
            /*Save tool*/
            saveImage();
        } else if (id == R.id.share_btn) {
            /*Share tool*/
            File imgFile = saveImage();
            // Share reuses saveImage, so every share also writes a file to
            // Pictures/MagicDrawingArt. A null result means nothing is sent.
            if (imgFile != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.setType("image/*");

                Uri uri = null;

                // From Android 7.0, apps may not hand file URIs to other apps. A FileProvider
                // content URI with a read grant is used instead, under the authority package name
                // plus .provider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  // temp permission for receiving app to read this file
                    uri = FileProvider.getUriForFile(this, imgFile,
                            this.getPackageName() + ".provider");
                } else {
                    uri = Uri.fromFile(imgFile);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        } else if (id == R.id.options_btn) {
            /*Show option*/
            PopupMenu popup = new PopupMenu(MagicMainActivity.this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.main_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {

                    // Returning false for any other item leaves it to the menu's default handling.
                    if (item.getItemId() == R.id.itemMoreApp) {
                        AdHelper.openPlayStore(MagicMainActivity.this);
                        return true;
                    } else if (item.getItemId() == R.id.itemRateApp) {
                        RateAppHelper.show(MagicMainActivity.this);
                        return true;
                    } else if (item.getItemId() == R.id.itemShareApp) {
                        ShareHelper.shareApp(MagicMainActivity.this);
                        return true;
                    }
                    return false;
                }
            });
            popup.show();

        } else if (id == R.id.color_brush_1) {
            /*Choose color*/
            primaryBrushSelected = true;
            // The slot flag is set before the dialog opens, so paintClicked and paintCustomClicked
            // later write to slot 1.
            colorDialog = new ColorChooserDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("current_color_type", 1); // Color brush 1 for paint tool
            colorDialog.setArguments(bundle);
            colorDialog.show(getFragmentManager(), "Dialog");

        } else if (id == R.id.color_brush_2) {
            /*Choose second color*/
            primaryBrushSelected = false;
            // Same as above, but paintClicked and paintCustomClicked later write to slot 2.
            colorDialog = new ColorChooserDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("current_color_type", 2);
            colorDialog.setArguments(bundle);
            colorDialog.show(getFragmentManager(), "Dialog");


        } else if (id == R.id.symmetry_btn) {
            // symmetryClicked dismisses the dialog stored here once a symmetry is picked.
            symmetryDialog = new SymmetryChooserDialog();
            symmetryDialog.show(getFragmentManager(), "Symmetry");
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Restores both color buttons from preferences each time the screen returns. Unset keys
        // fall back to 0xFF5DFF5D and 0xFFFF5D5D.
        int saveColorbrush1 = prefs.getInt("key_color_1", 0xFF5DFF5D);
        int saveColorbrush2 = prefs.getInt("key_color_2", 0xFFFF5D5D);

        colorbrush.setBackgroundColor(saveColorbrush1);
        colorbrush2.setBackgroundColor(saveColorbrush2);
        // Only the number is restored here; applyBrush is not called.
        currentBrush = prefs.getInt("CURRENT_BRUSH", 3);
        sameBrushesColor = prefs.getBoolean("SAME_BRUSHES_COLOR", false);

        // Finishes the newest stroke when the screen resumes.
        finishLastStroke();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Handles a click on a fixed color swatch whose tag holds a color string. It updates the slot
     * chosen by primaryBrushSelected, the current effect's palette and the stored color, then
     * closes the dialog and commits.
     */
    public void paintClicked(View view) {
        BaseEffect effect;
        // A null drawing makes this read throw. The handler then only closes the dialog and saves
        // nothing.
        try {
            effect = drawing.effect;
        } catch (NullPointerException e) {
            if (colorDialog != null) colorDialog.dismiss();
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        sameBrushesColor = prefs.getBoolean("SAME_BRUSHES_COLOR", false);

        if (colorDialog != null) {
            if (colorDialog.selectedButton != null) {
                // Resets the dialog's previously marked button to the plain swatch image.
                colorDialog.selectedButton.setImageDrawable(ContextCompat.getDrawable(colorDialog.getActivity(), R.drawable.color_material));
            }
        }

        if (primaryBrushSelected) {
            // Clicking the swatch already selected for this slot skips the update, but the dialog
            // is still closed.
            if (view != selectedColorButton) {
                ImageButton imgView = (ImageButton) view;
                //set color
                String color = view.getTag().toString();
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. A tag of #FF0000
                // becomes 0xFFFF0000, and an unparseable tag throws IllegalArgumentException.
                int saveColor = Color.parseColor(color);
                editor.putInt("key_color_1", saveColor);
                colorbrush.setBackgroundColor(saveColor);

                //update current brush color
                if (effect != null) {
                    effect.palette.start = new ColorMath(saveColor);

                    // With same colors on, slot 2 follows: palette.end, key_color_2 and the second
                    // button all get the same color.
                    if (sameBrushesColor) {
                        effect.palette.end = new ColorMath(saveColor);
                        editor.putInt("key_color_2", saveColor);
                        colorbrush2.setBackgroundColor(saveColor);
                    }
                }

                //set selected
                imgView.setImageDrawable(getResources().getDrawable(R.drawable.color_pressed_material));
                // The new swatch is marked pressed first, then the old swatch for this slot is
                // reset to the plain image.
                if (selectedColorButton != null)
                    selectedColorButton.setImageDrawable(getResources().getDrawable(R.drawable.color_material));
                selectedColorButton = (ImageButton) view;
            }
        } else {
            // Mirror of the branch above for slot 2. It writes palette.end and key_color_2, and
            // slot 1 follows when same colors is on.
            if (view != selectedColorButton2) {
                ImageButton imgView = (ImageButton) view;
                //set color
                String color = view.getTag().toString();
                int saveColor = Color.parseColor(color);
                editor.putInt("key_color_2", saveColor);
                colorbrush2.setBackgroundColor(saveColor);

                //update current brush color
                if (effect != null) {
                    effect.palette.end = new ColorMath(saveColor);
                    if (sameBrushesColor) {
                        effect.palette.start = new ColorMath(saveColor);
                        editor.putInt("key_color_1", saveColor);
                        colorbrush.setBackgroundColor(saveColor);
                    }

                }

                //set selected
                imgView.setImageDrawable(getResources().getDrawable(R.drawable.color_pressed_material));
                if (selectedColorButton2 != null)
                    selectedColorButton2.setImageDrawable(getResources().getDrawable(R.drawable.color_material));
                selectedColorButton2 = (ImageButton) view;
            }
        }

        if (colorDialog != null) colorDialog.dismiss();
        // Preferences are written once, at the end, and asynchronously.
        editor.apply();
    }

    /**
     * Opens a full color picker seeded with the active slot's stored color. Nothing changes until
     * a color is chosen, and cancel leaves everything as it was.
     */
    public void paintCustomClicked(final View view) {
        // The effect and the editor are captured now and used later inside the picker callback.
        final BaseEffect effect = drawing.effect;
        final SharedPreferences.Editor editor = prefs.edit();

        sameBrushesColor = prefs.getBoolean("SAME_BRUSHES_COLOR", false);

        if (colorDialog != null) {
            if (colorDialog.selectedButton != null) {
                colorDialog.selectedButton.setImageDrawable(ContextCompat.getDrawable(colorDialog.getActivity(), R.drawable.color_material));
            }
        }

        final int currentColor;
        if (primaryBrushSelected) {
            currentColor = prefs.getInt("key_color_1", 0xFF5DFF5D);
        } else {
            currentColor = prefs.getInt("key_color_2", 0xFFFF5D5D);
        }

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, currentColor, new ColorPickerDialog.ColorPickerListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onColorSelected(int selectedColor) {
                if (primaryBrushSelected) {
                    //set color

                    editor.putInt("key_color_1", selectedColor);
                    colorbrush.setBackgroundColor(selectedColor);

                    //update current brush color
                    if (effect != null) {
                        effect.palette.start = new ColorMath(selectedColor);

                        if (sameBrushesColor) {
                            effect.palette.end = new ColorMath(selectedColor);
                            editor.putInt("key_color_2", selectedColor);
                            colorbrush2.setBackgroundColor(selectedColor);
                        }
                    }

                    // The dialog's picker button becomes this slot's selected swatch and is tinted
                    // with the chosen color. A later swatch click resets it to the plain image.
                    ImageButton imgView = colorDialog.colorPickerButton;
                    //set selected
                    if (imgView != null) {
                        imgView.setBackgroundColor(selectedColor);
                        imgView.setImageDrawable(getResources().getDrawable(R.drawable.color_pressed_material));
                    }
                    if (selectedColorButton != null)
                        selectedColorButton.setImageDrawable(getResources().getDrawable(R.drawable.color_material));
                    selectedColorButton = imgView;
                } else {
                    // set color

                    editor.putInt("key_color_2", selectedColor);
                    colorbrush2.setBackgroundColor(selectedColor);

                    //update current brush color
                    if (effect != null) {
                        effect.palette.end = new ColorMath(selectedColor);
                        if (sameBrushesColor) {
                            effect.palette.start = new ColorMath(selectedColor);
                            editor.putInt("key_color_1", selectedColor);
                            colorbrush.setBackgroundColor(selectedColor);
                        }

                    }

                    ImageButton imgView = colorDialog.colorPickerButton;

                    //set selected
                    if (imgView != null) {
                        imgView.setBackgroundColor(selectedColor);
                        imgView.setImageDrawable(getResources().getDrawable(R.drawable.color_pressed_material));
                    }
                    if (selectedColorButton2 != null)
                        selectedColorButton2.setImageDrawable(getResources().getDrawable(R.drawable.color_material));
                    selectedColorButton2 = imgView;
                }
                if (colorDialog != null) colorDialog.dismiss();
                // Commits the keys written in this callback. A cancelled picker never reaches this
                // line, so nothing is saved.
                editor.apply();
            }
        });
        colorPickerDialog.dialog.show();

    }

    /**
     * Maps a symmetry button to index 0..3, with unknown ids counted as 0. It sets the toolbar
     * icon and the model's symmetryMode, stores the index and closes the dialog.
     */
    public void symmetryClicked(final View view) {
        int index;
        int id = view.getId();
        if (id == R.id.btnSym0) {
            index = 0;
        } else if (id == R.id.btnSym1) {
            index = 1;

        } else if (id == R.id.btnSym2) {
            index = 2;

        } else if (id == R.id.btnSym3) {
            index = 3;

        } else {
            index = 0;
        }

        int imageReID;
        switch (index) {
            case 0:
                imageReID = R.drawable.ic_lens_white_24dp;
                break;
            case 1:
                imageReID = R.drawable.icon_sym_vertical;
                break;
            case 2:
                imageReID = R.drawable.icon_sym_horizontal;
                break;
            default:
                imageReID = R.drawable.icon_sym_diagonal;
                break;
        }
        btnSymmetryType.setImageResource(imageReID);

        CanvasModel drawing = this.drawing;

        if (drawing != null) {
            // The index and the mode differ: 0 gives 3, 1 gives 1, 2 gives 4, and 3 gives 5. For
            // example, btnSym2 gives index 2, the horizontal icon and symmetryMode 4.
            switch (index) {
                case 0:
                    drawing.symmetryMode = 3;
                    break;
                case 1:
                    drawing.symmetryMode = 1;
                    break;
                case 2:
                    drawing.symmetryMode = 4;
                    break;
                default:
                    drawing.symmetryMode = 5;
                    break;
            }
        }

        // save current setting
        final SharedPreferences.Editor editor = prefs.edit();
        // The button index is stored, not the symmetryMode value.
        editor.putInt("current_symmetry_type", index);
        editor.apply();

        if (symmetryDialog != null) symmetryDialog.dismiss();
    }

    /**
     * Selects a brush from its button id, marks it pressed, builds it with applyBrush and stores
     * its number as CURRENT_BRUSH. A click on the already selected button does nothing.
     */
    public void brushClicked(View view) {
        if (view != selectedBrushButton) {
            final ImageButton imgView = (ImageButton) view;
            int id = view.getId();
            // btnN gives brush N, matching brushButtonIds. An unlisted id leaves currentBrush
            // unchanged, so the previous brush is rebuilt.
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
            }

            //set selected
            imgView.setImageDrawable(getResources().getDrawable(R.drawable.brush_pressed));
            if (selectedBrushButton != null)
                selectedBrushButton.setImageDrawable(getResources().getDrawable(R.drawable.brush));
            selectedBrushButton = (ImageButton) view;

            // applyBrush runs before the number is saved, so if it throws, the preference keeps
            // the old brush.
            applyBrush(currentBrush);

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CURRENT_BRUSH", currentBrush);
            editor.apply();
        }
    }
}
