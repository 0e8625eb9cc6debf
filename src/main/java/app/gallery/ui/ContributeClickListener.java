/*
 * Either sends the drawing at once or builds the contribute popup, wiring its OK and cancel
 * buttons. The popup is also stored in the activity's dialog field.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.jallavo.gallery.Gallery2Activity;
import com.jallavo.glowkaleidoscope.R;

/**
 * The gallery's contribute button (kind 1, target a Gallery2Activity). Once "don't show
 * again" was ticked it sends the drawing straight away; otherwise a popup asks first.
 */
public final class ContributeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ContributeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any other kind returns here, so target is cast only for kind 1; if it is not a
        // Gallery2Activity, the cast throws a ClassCastException.
        if (kind != 1) {
            return;
        }
        Gallery2Activity activity = (Gallery2Activity) target;
        if (activity.preferences.getBoolean("key_not_show_contribute", false)) {
            activity.contributeByEmail();
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.popup_contribute);
        activity.dialog = dialog;
        CheckBox checkBox = dialog.findViewById(R.id.cb_not_show);
        // The OK listener is given the checkbox itself, not its checked state, so it can read the
        // tick at the moment OK is pressed.
        dialog.findViewById(R.id.button_ok).setOnClickListener(new ContributeConfirmListener(activity, checkBox, dialog));
        dialog.findViewById(R.id.button_cancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }
}
