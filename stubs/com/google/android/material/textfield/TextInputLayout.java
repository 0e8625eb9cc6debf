package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Stand-in for Material's TextInputLayout: a LinearLayout with its edit text and its drawables refresh. */
public class TextInputLayout extends LinearLayout {
    public EditText editText;

    public TextInputLayout(Context context) {
        super(context);
    }

    public void updateDummyDrawables() {
    }

    /** No method is called through it. */
    public interface OnEditTextAttachedListener {
    }
}
