package ui.starticon;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/** Stand-in for Material's text-field icon helpers; they change nothing. */
public final class StartIconUtils {
    public static void setUpIcon(CheckableImageButton icon) {
    }

    public static void updateIconClickable(CheckableImageButton icon, View.OnLongClickListener longClickListener) {
    }

    public static void applyIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint,
            PorterDuff.Mode mode) {
    }

    public static void applyIconColorStates(TextInputLayout layout, CheckableImageButton icon, ColorStateList tint) {
    }

    /**
     * Always CENTER, whatever the value, whereas Material maps each value to its scale type.
     */
    public static ImageView.ScaleType toScaleType(int value) {
        return ImageView.ScaleType.CENTER;
    }
}
