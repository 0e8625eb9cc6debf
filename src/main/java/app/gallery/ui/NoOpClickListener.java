/*
 * Dialog button handler whose onClick ignores its arguments and does nothing.
 */
package app.gallery.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
