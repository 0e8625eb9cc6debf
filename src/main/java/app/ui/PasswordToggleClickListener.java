/*
 * Shared click handler that either closes a dialog or shows and hides the text of a password field
 * owned by a PasswordToggleEndIconDelegate, keeping the caret where it was.
 */
package app.ui;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

public final class PasswordToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public PasswordToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 1 dismiss a Dialog target. Any other kind needs a PasswordToggleEndIconDelegate
        // and toggles password masking on its edit text.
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
                PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) target;
                if (delegate.editText == null) return;

                // getSelectionEnd gives -1 when there is no selection, so the caret is put back
                // only for a real position.
                int n = delegate.editText.getSelectionEnd();
                // A masked field gets a null method and shows plain text; any other state,
                // including a custom method, gets masked.
                delegate.editText.setTransformationMethod(delegate.editText != null && delegate.editText.getTransformationMethod() instanceof
                        PasswordTransformationMethod ? null : PasswordTransformationMethod.getInstance());
                if (n >= 0) {
                    delegate.editText.setSelection(n);
                }
                // Runs last so the icon matches the method just set.
                delegate.refreshIconState();
                break;
        }
    }
}
