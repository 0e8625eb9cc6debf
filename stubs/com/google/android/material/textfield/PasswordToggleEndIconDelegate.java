package com.google.android.material.textfield;

import android.widget.EditText;

/** Stand-in for Material's password-toggle end-icon delegate: its edit text and icon refresh. */
public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
