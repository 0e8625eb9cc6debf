/*
 * Builds a titled dialog around the magic_symmetry_chooser layout with an OK button that dismisses
 * it; nothing in this class reads argument values or reports a choice.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jallavo.glowkaleidoscope.R;

public final class SymmetryChooserDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewInflate = getActivity().getLayoutInflater().inflate(R.layout.magic_symmetry_chooser, null);
        getArguments();
        builder.setView(viewInflate);
        builder.setTitle("Select Symmetry");
        // OK only dismisses; no result is passed back.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                SymmetryChooserDialog.this.getDialog().dismiss();
            }
        });
        return builder.create();
    }
}
