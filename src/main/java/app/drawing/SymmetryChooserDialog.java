/*
 * Shows the symmetry_chooser layout in an AlertDialog titled from select_symmetry, with a single
 * OK button.
 */
package app.drawing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jallavo.glowkaleidoscope.R;

public final class SymmetryChooserDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // The layout is inflated without a parent because the AlertDialog builder supplies the
        // container through setView.
        View dialogView = inflater.inflate(R.layout.symmetry_chooser, null);
        this.getArguments();
        builder.setView(dialogView);
        builder.setTitle(this.getString(R.string.select_symmetry));
        builder.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int id) {
                // OK only dismisses the dialog; nothing in dialogView is read or saved here.
                SymmetryChooserDialog.this.getDialog().dismiss();
            }
        });
        return builder.create();
    }
}
