/*
 * Lays out the start screen's window at a fixed 1080 by 1920 pixels, draws it into an ARGB bitmap
 * saved as a PNG file, and then walks the view tree printing every visible text. Native graphics
 * mode makes the drawing produce real pixels rather than a description.
 */
package com.jallavo.glowkaleidoscope;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: the Application, then StartActivity. Writes target/start.png and prints
 * the texts of the controls on screen. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the tree to 1080 by 1920 whatever the emulated screen is.
        // Layout must follow measure, and both must come before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so they print with their own class name. Only the view's own
        // visibility is checked, not its parents'.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        // The recursion goes depth first in child order, so the printed texts follow the order in
        // the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
