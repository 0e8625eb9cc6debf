package colordialog;

import android.content.DialogInterface;

/**
 * The live glow brush dialog's OK: it closes the dialog by cancelling it, so the dialog's cancel
 * listener saves the chosen settings. The which argument is not read.
 */
public final class ColorDialogOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
