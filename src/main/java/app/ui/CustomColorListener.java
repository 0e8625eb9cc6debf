/*
 * Applies a picked custom color: it selects color slot 29, records the choice in the video
 * project, sets the brush color and saves the color; cancelling changes nothing.
 */
package app.ui;

import com.jallavo.glowkaleidoscope.MainActivity;
import colorpicker.ColorPickerDialog;

public final class CustomColorListener implements ColorPickerDialog.ColorPickerListener {
    public final MainActivity activity;
    public CustomColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onColorSelected(int n) {
        activity.colorSettings.setColorIndex(29);
        activity.colorSettings.customColor = n;
        activity.videoProject.addSpacing((short)29);
        // addColor keeps only the low 24 bits, so alpha is dropped; 0xFF112233 is stored as x
        // 0x2233 and y 0x11.
        activity.videoProject.addColor(n);
        activity.drawingView.brush.setColor(n);
        activity.editor.putInt("KEY_CUSTOM_COLOR", n);
        activity.editor.apply();
    }
}
