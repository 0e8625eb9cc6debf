package ui.starticon;

import android.view.View;

import com.jallavo.gallery.Gallery2Activity;

/** Click handler whose kind says what the target is: with 1, a Gallery2Activity whose drawing opens in the editor. */
public final class EditClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((Gallery2Activity) target).openEditor();
        }
    }
}
