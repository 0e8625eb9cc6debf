package colordialog;

import android.app.AlertDialog;

/** Holds the live glow screen's brush dialog once it is built, so later opens reuse it. */
public final class ColorDialogHelper {
    public AlertDialog dialog;
}
