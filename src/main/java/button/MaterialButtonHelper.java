/*
 * Builds and maintains a MaterialButton's layered background: a tinted, stroked
 * MaterialShapeDrawable over a transparent one stroked in the surface color, inset by the four
 * insets and wrapped with a ripple. updateBackground creates that structure, and getShapeDrawable
 * and getOuterShape find layers in it by fixed indices, so they return null until updateBackground
 * has run. updateShapeAppearance, setInsets and updateTintColors either rebuild the structure or
 * change the existing layers, depending on the API level and shapeLocked.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.jallavo.glowkaleidoscope.R;

import app.drawable.RippleUtils;

public final class MaterialButtonHelper {
    /**
     * Selects the RippleDrawable layout in updateBackground and getShapeDrawable, rather than the
     * three-layer compat stack.
     */
    public static final boolean rippleSupported = true;

    public int cornerRadius;
    public int elevation;

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;

    /**
     * The insets feed the InsetDrawable and are also added into the button's padding by setInsets.
     */
    public int insetBottom;
    public int insetTop;
    public int insetLeft;
    public int insetRight;

    public ColorStateList rippleColor;

    /**
     * Holds the RippleDrawable itself in the ripple layout, or the three-layer stack in the other,
     * and the getters index into whichever one is stored.
     */
    public LayerDrawable layerDrawable;

    public int strokeWidth;
    public ColorStateList strokeColor;

    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;

    /**
     * When true, updateShapeAppearance and setInsets do not rebuild the background.
     */
    public boolean shapeLocked = false;
    public boolean pending = false;
    public boolean usesFallback = true;

    public Drawable rippleMask;
    /**
     * API 22 and below get a full rebuild when the shape changes, instead of updating the existing
     * drawables' models.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

    public boolean stateful;
    /**
     * When true, the inset layer's stroke takes colorSurface; otherwise it is transparent.
     */
    public boolean useSurfaceColor = false;

    public final void updateShapeAppearance(ShapeAppearanceModel model) {
        shapeAppearance = model;

        // Padding is read before the rebuild and reapplied after it, so swapping the background
        // leaves the button's padding unchanged.
        if (isLegacyApi && !shapeLocked) {
            int start = ViewCompat.getPaddingStart(button);
            int top = button.getPaddingTop();
            int end = ViewCompat.getPaddingEnd(button);
            int bottom = button.getPaddingBottom();
            updateBackground();
            ViewCompat.setPaddingRelative(button, start, top, end, bottom);
        } else {
            // Each drawable is null-checked because layerDrawable is still null before the first
            // updateBackground.
            if (getShapeDrawable(false) != null) {
                getShapeDrawable(false).setShapeAppearanceModel(model);
            }
            if (getShapeDrawable(true) != null) {
                getShapeDrawable(true).setShapeAppearanceModel(model);
            }
            if (getOuterShape() != null) {
                getOuterShape().setShapeAppearanceModel(model);
            }
        }
    }

    public final void setInsets(final int top, final int bottom) {
        int start = ViewCompat.getPaddingStart(button);
        int buttonPaddingTop = button.getPaddingTop();
        int end = ViewCompat.getPaddingEnd(button);
        int buttonPaddingBottom = button.getPaddingBottom();
        // The old insets are saved before assignment because the padding moves by the difference.
        // With padding top 20, old inset 6 and new inset 10, the new top padding is 24.
        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;

        insetBottom = bottom;
        insetTop = top;
        if (!shapeLocked) updateBackground();

        ViewCompat.setPaddingRelative(
                button, start, buttonPaddingTop + top - oldInsetTop, end, buttonPaddingBottom + bottom - oldInsetBottom);
    }

    public final Shapeable getOuterShape() {
        // The ripple layout has two layers, content and mask, and the compat stack has three, so
        // both branches return the mask layer.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (layerDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) layerDrawable.getDrawable(2);
        }
        return (Shapeable) layerDrawable.getDrawable(1);
    }

    /**
     * true selects index 0, the transparent layer with the surface-color stroke; false selects
     * index 1, the tinted background.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean isFilled) {
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }

        // With ripple support the layers sit inside an InsetDrawable that is the ripple's first layer.
        if (rippleSupported) {
            LayerDrawable layerCompoundDrawable = (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable();
            return (MaterialShapeDrawable) layerCompoundDrawable.getDrawable(!isFilled ? 1 : 0);
        }
        // In the compat stack, the shape drawables sit directly at indices 0 and 1.
        return (MaterialShapeDrawable) layerDrawable.getDrawable(!isFilled ? 1 : 0);
    }

    public final void updateBackground() {
        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeAppearance);
        background.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(background, backgroundTint);
        if (backgroundTintMode != null)
            DrawableCompat.setTintMode(background, backgroundTintMode);
        background.drawableState.strokeWidth = strokeWidth;
        background.invalidateSelf();
        MaterialShapeDrawable.DrawableState backgroundState = background.drawableState;
        // onStateChange reapplies the new stroke color for the current state. It runs only when
        // the stored reference differs.
        if (backgroundState.strokeColor != strokeColor) {
            backgroundState.strokeColor = strokeColor;
            background.onStateChange(background.getState());
        }

        MaterialShapeDrawable insetBackground = new MaterialShapeDrawable(shapeAppearance);
        insetBackground.setTint(Color.TRANSPARENT);

        // Reads colorSurface from the button's theme only when useSurfaceColor is set.
        int surfaceColor = useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT;
        insetBackground.drawableState.strokeWidth = strokeWidth;
        insetBackground.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
        MaterialShapeDrawable.DrawableState insetState = insetBackground.drawableState;
        if (insetState.strokeColor != surfaceStrokeColor) {
            insetState.strokeColor = surfaceStrokeColor;
            insetBackground.onStateChange(insetBackground.getState());
        }

        Drawable innerView;
        if (rippleSupported) {
            // The tint is opaque white. A ripple mask works through its alpha, so only its shape
            // matters.
            DrawableCompat.setTint(rippleMask = new MaterialShapeDrawable(shapeAppearance), Color.WHITE);

            // Within the content, background is listed after insetBackground and so draws on top
            // of it. Only the content is inset; the mask keeps its full bounds.
            RippleDrawable rippleDrawable =
                    new RippleDrawable(
                            RippleUtils.ensureColorStateList(rippleColor),
                            new InsetDrawable(new LayerDrawable(new Drawable[] {insetBackground, background}),
                                    insetLeft, insetTop, insetRight, insetBottom),
                            rippleMask);
            innerView = rippleDrawable;
            layerDrawable = rippleDrawable;
        } else {
            MaterialShapeDrawable maskShape = new MaterialShapeDrawable(shapeAppearance);
            RippleDrawableCompat.RippleState maskState = new RippleDrawableCompat.RippleState(maskShape);
            DrawableCompat.setTintList(rippleMask = new RippleDrawableCompat(maskState),
                    RippleUtils.ensureColorStateList(rippleColor));
            layerDrawable = new LayerDrawable(new Drawable[] { insetBackground, background, rippleMask });
            // Here the InsetDrawable wraps the whole stack, ripple layer included.
            innerView = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }

        button.setInternalBackground(innerView);

        // This must follow the assignment of layerDrawable above, since getShapeDrawable reads it
        // to find the tinted layer and give it elevation and the button's current state.
        MaterialShapeDrawable innerDrawable = getShapeDrawable(false);
        if (innerDrawable != null) {
            innerDrawable.setElevation(elevation);
            innerDrawable.setState(this.button.getDrawableState());
        }
    }

    /**
     * Changes only stroke widths and stroke colors on the existing layers, without rebuilding. The
     * tint is not reapplied here. Nothing happens when no background exists, and the inset layer
     * is touched only if the tinted one is present.
     */
    public final void updateTintColors() {
        MaterialShapeDrawable background = getShapeDrawable(false);
        MaterialShapeDrawable insetBackground = getShapeDrawable(true);
        if (background != null) {
            background.drawableState.strokeWidth = strokeWidth;
            background.invalidateSelf();
            MaterialShapeDrawable.DrawableState backgroundState = background.drawableState;
            if (backgroundState.strokeColor != strokeColor) {
                backgroundState.strokeColor = strokeColor;
                background.onStateChange(background.getState());
            }
            if (insetBackground != null) {
                int surfaceColor = useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
                insetBackground.drawableState.strokeWidth = strokeWidth;
                insetBackground.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
                MaterialShapeDrawable.DrawableState insetState = insetBackground.drawableState;
                if (insetState.strokeColor != surfaceStrokeColor) {
                    insetState.strokeColor = surfaceStrokeColor;
                    insetBackground.onStateChange(insetBackground.getState());
                }
            }
        }
    }

    /**
     * Stores the button and model only. No drawable exists until updateBackground is called.
     */
    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel model) {
        this.button = button;
        shapeAppearance = model;
    }
}
