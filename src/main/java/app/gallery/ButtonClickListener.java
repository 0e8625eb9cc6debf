package app.gallery;

import android.app.Dialog;
import android.view.View;

import com.jallavo.gallery.Gallery2Activity;

import ui.starticon.StartIconPanel;

/**
 * One click listener shared by two uses and chosen by kind: kind 1 toggles a StartIconPanel, and
 * any other kind dismisses a Dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // target must match kind, since a mismatched pair makes the cast throw ClassCastException
        // on click.
        switch (kind) {
            case 1:
                ((StartIconPanel) target).toggle();
                return;
            default:
                Dialog dialog = (Dialog) target;
                int itemCount = Gallery2Activity.itemCount;
                dialog.dismiss();
                return;
        }
    }
}
