package com.google.android.material.ripple;

import com.google.android.material.shape.MaterialShapeDrawable;

/** Stand-in for Material's RippleDrawableCompat: a shape used as the ripple mask. */
public class RippleDrawableCompat extends MaterialShapeDrawable {
    public RippleDrawableCompat(RippleState state) {
        super(null);
    }

    /** Its state. */
    public static class RippleState {
        public RippleState(MaterialShapeDrawable shape) {
        }
    }
}
