package com.google.android.material.textfield;

/** Stand-in for Material's TextInputLayout; only its nested listener f_2 is named. */
public class TextInputLayout {
    /** An edit-text listener; no method is called through it. */
    public interface f_2 {
    }
}
