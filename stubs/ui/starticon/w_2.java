package ui.starticon;

import android.widget.EditText;

/** Stand-in for Material's password-toggle end-icon delegate: its edit text and icon refresh. */
public class w_2 {
    public EditText f;

    public void q() {
    }
}
