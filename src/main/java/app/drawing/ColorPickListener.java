/*
 * Applies a picked color in one of two modes. Mode 0 stores it as pendingIndex, which the
 * background dialog reuses as its starting color, and queues a background change to the GL view.
 * Mode 1 stores it as the brush color, queues SetColorEvent and marks the picker button as the
 * selected swatch. Other modes and cancel do nothing.
 */
package app.drawing;

import com.jallavo.glowkaleidoscope.R;
import com.jallavo.liveglowdrawing.LiveMainActivity;
import com.jallavo.liveglowdrawing.ZFirePathGLSurfaceView;

import colorpicker.ColorPickerDialog;

public final class ColorPickListener implements ColorPickerDialog.ColorPickerListener {
    public final LiveMainActivity activity;
    public final int mode;

    public ColorPickListener(LiveMainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onColorSelected(int chooserColor) {
        if (mode == 0) {
            activity.pendingIndex = chooserColor;
            ZFirePathGLSurfaceView surfaceView = activity.glSurfaceView;
            surfaceView.queueEvent(new ApplyColorRunnable(surfaceView, chooserColor));
        } else if (mode == 1) {
            activity.brushColor = chooserColor;
            ZFirePathGLSurfaceView surfaceView = activity.glSurfaceView;
            surfaceView.queueEvent(new SetColorEvent(surfaceView, chooserColor));
            activity.colorPickerButton.setBackgroundColor(chooserColor);
            activity.colorPickerButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.color_pressed_material));
            // The previous swatch goes back to its unpressed drawable before the picker button
            // becomes the selection, so only one swatch shows as pressed.
            if (activity.selectedColorButton != null) {
                activity.selectedColorButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.color_material));
            }

            activity.selectedColorButton = activity.colorPickerButton;
        }
    }

    @Override
    public final void onCancel() {
    }
}
