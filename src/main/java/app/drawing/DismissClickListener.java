/*
 * Dialog button handler whose only effect is closing the dialog that was clicked.
 */
package app.drawing;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
