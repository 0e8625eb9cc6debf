package app.ui;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import ui.starticon.w_2;

public final class PasswordToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public PasswordToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 1 dismiss a Dialog target. Any other kind needs a w_2 and toggles password
        // masking on its field f.
        switch (kind) {
            case 0:
                Dialog dialog = (Dialog)target;
                dialog.dismiss();
                break;
            case 1:
                Dialog dialog1 = (Dialog)target;
                dialog1.dismiss();
                break;
            default:
                w_2 that = (w_2)target;
                if (that.f == null) return;

                // The selection end is read before the switch and put back after it. A negative
                // value, meaning no selection, is not restored.
                int n = that.f.getSelectionEnd();
                // Masked text becomes plain (null method); otherwise it becomes masked.
                that.f.setTransformationMethod(that.f != null && that.f.getTransformationMethod() instanceof
                        PasswordTransformationMethod ? null : PasswordTransformationMethod.getInstance());
                if (n >= 0) {
                    that.f.setSelection(n);
                }
                that.q();
                break;
        }
    }
}
