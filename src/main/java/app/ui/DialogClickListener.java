/*
 * Dialog button action whose target type depends on kind: kind 0 dismisses a Dialog, and any other
 * kind stops a SaveAsVideoActivity's recording, deletes its output file and finishes it.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.jallavo.glowkaleidoscope.SaveAsVideoActivity;

public final class DialogClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;
    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                SaveAsVideoActivity that = (SaveAsVideoActivity)target;
                that.stopRecord(true);
                // The try keeps finish reachable if delete throws, such as when outputFile is
                // null.
                try {
                    that.outputFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                that.finish();
                break;
            case 0:
                Dialog dialog = (Dialog)target;
                dialog.dismiss();
                break;
        }
    }
}
