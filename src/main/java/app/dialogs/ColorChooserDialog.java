/*
 * Shows a palette dialog for choosing the first or second brush color. onCreateDialog reads the
 * color type from the arguments and the saved color from the MyMagicDrawingArt preferences.
 * findColorButton then maps that color to a palette button or, failing that, to the custom picker
 * button, which is marked with the pressed drawable as the current selection. The dialog closes
 * only on OK and writes no preference itself.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.jallavo.glowkaleidoscope.R;

import androidx.core.content.ContextCompat;

public final class ColorChooserDialog extends DialogFragment {
    /**
     * Palette button ids, paired by index with colorValues; both arrays hold 20 entries, which
     * matches the loop bound in findColorButton.
     */
    public static final int[] buttonIds = {R.id.ffbb86ff, R.id.fff6546a, R.id.ffff0000, R.id.ff800000, R.id.ffff4500, R.id.ffffa500, R.id.ffffff00, R.id.ff00ff00, R.id.ff008000, R.id.ff00ffff, R.id.ff008080, R.id.ff0000ff, R.id.ff800080, R.id.ff999999, R.id.ff404040, R.id.ff000000, R.id.fffff68f, R.id.ffffffff, R.id.ffffc0cb, R.id.ffffe4e1};
    public static final int[] colorValues = {-4487425, -633750, -65536, -8388608, -47872, -23296, -256, -16711936, -16744448, -16711681, -16744320, -16776961, -8388480, -6710887, -12566464, -16777216, -2417, -1, -16181, -6943};
    /**
     * Button shown as the current color; set once per onCreateDialog.
     */
    public ImageButton selectedButton;
    public ImageButton colorPickerButton = null;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int colorKeyValue;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewInflate = getActivity().getLayoutInflater().inflate(R.layout.magic_color_chooser_material, null);
        ImageButton imageButton = viewInflate.findViewById(R.id.imgColorPicker);
        this.colorPickerButton = imageButton;
        // A missing argument counts as type 1, the first brush; every other value selects the
        // second brush's title and preference key.
        int colorType = getArguments().getInt("current_color_type", 1);
        String title = "Select brush color";
        if (colorType != 1) {
            title = "Select second brush color";
        }
        boolean isFirstColor = colorType == 1;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyMagicDrawingArt", Context.MODE_PRIVATE);
        boolean isSameColor = sharedPreferences.getBoolean("SAME_BRUSHES_COLOR", false);
        Log.d("myTAG", "isSameColor: " + isSameColor);
        ((CheckBox) viewInflate.findViewById(R.id.cbIsSameColor)).setChecked(isSameColor);
        if (isFirstColor) {
            colorKeyValue = sharedPreferences.getInt("key_color_1", -10616995);
        } else {
            colorKeyValue = sharedPreferences.getInt("key_color_2", -41635);
        }
        // A saved color missing from the palette falls through to the picker button, which is
        // first painted with that color.
        ImageButton imageButtonFindColorButton = findColorButton(viewInflate, colorKeyValue);
        this.selectedButton = imageButtonFindColorButton;
        Activity activity = getActivity();
        Object obj = ContextCompat.lock;
        imageButtonFindColorButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.color_pressed_material));
        builder.setView(viewInflate);
        builder.setTitle(title);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                ColorChooserDialog.this.getDialog().dismiss();
            }
        });
        return builder.create();
    }

    public static ImageButton findColorButton(View rootView, int color) {
        // Linear search where the first matching index wins; for example, a match at
        // colorValues[2] returns the view with id buttonIds[2].
        for (int i = 0; i < 20; i++) {
            if (colorValues[i] == color) {
                return (ImageButton) rootView.findViewById(buttonIds[i]);
            }
        }
        ImageButton imageButton = rootView.findViewById(R.id.imgColorPicker);
        imageButton.setBackgroundColor(color);
        return imageButton;
    }
}
