package app.drawable;

import shape.ShapeDrawable;

/** Stand-in for Material's RippleDrawableCompat: a shape used as the ripple mask. */
public class MaskDrawable extends ShapeDrawable {
    public MaskDrawable(MaskState state) {
        super(null);
    }

    /** Its state. */
    public static class MaskState {
        public MaskState(ShapeDrawable shape) {
        }
    }
}
