package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Stand-in for Material's TextInputLayout: a LinearLayout with its edit text j and refresh p(). */
public class TextInputLayout extends LinearLayout {
    public EditText j;

    public TextInputLayout(Context context) {
        super(context);
    }

    public void p() {
    }

    /** An edit-text listener; no method is called through it. */
    public interface f_2 {
    }
}
