/*
 * Builds ripple backgrounds and checks colors and state sets for ripple use. ensureColorStateList
 * turns a null list into one that is transparent in every state, and on API 22 to 27 logs a
 * warning when the default color is transparent but the enabled-and-pressed color is not.
 * hasEnabledAndActiveState scans a state set for enabled plus an active state. RippleFactory makes
 * a RippleDrawable clipped to a white oval inset on every side, tinted from the theme's
 * colorControlHighlight, with a transparent fallback. All members are static and share no mutable
 * state.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.resources.MaterialAttributes;

import com.jallavo.glowkaleidoscope.R;

/**
 * Utils to help with ripple drawables
 */
public final class RippleUtils {
    public static final String TAG = RippleUtils.class.getSimpleName();
    /**
     * Enabled then pressed, used only to look up the pressed color in ensureColorStateList.
     */
    public static final int[] ENABLED_PRESSED_STATE = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * A non-null list is returned unchanged, because the warning never alters the result. Null
     * becomes ColorStateList.valueOf(0), where ARGB 0 is transparent for every state.
     */
    public static ColorStateList ensureColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // The fallback 0 passed to getColorForState means a list with no matching entry counts
            // as transparent, so it draws no warning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                Log.w(TAG,
                        "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        } else {
            return ColorStateList.valueOf(0);
        }
    }

    /**
     * Returns whether the `StateSet` contains a state that indicates a view is in a (touch)
     * active state.
     */
    public static boolean hasEnabledAndActiveState(int[] stateSet) {
        // Both flags must be set, in any order: {enabled, pressed} gives true, {pressed} alone
        // gives false, and an empty array gives false.
        boolean enabled = false;
        boolean active = false;
        for (int state : stateSet) {
            // This is an else-if, so state_enabled itself is never counted as an active state.
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        return enabled && active;
    }

    /**
     * A {@link RippleDrawable} factory that builds ripple drawables.
     */
    public static final class RippleFactory {

        /**
         * height is not a size here but the inset in pixels on all four sides of the oval mask.
         */
        private static Drawable buildRippleDrawable(Context context, int height) {
            GradientDrawable maskDrawable = new GradientDrawable();
            maskDrawable.setColor(Color.WHITE);
            maskDrawable.setShape(GradientDrawable.OVAL);

            // For example, height 20 leaves a 20-pixel gap on each side, so the oval spans the
            // bounds minus 40 in each dimension.
            int inset = height;
            InsetDrawable insetLayer = new InsetDrawable(maskDrawable, inset, inset, inset, inset);

            ColorStateList colorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
            TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.colorControlHighlight);

            ColorStateList rippleColor = null;
            if (typedValue != null) {
                // A nonzero resourceId means the attribute points at a color resource, which may
                // be a selector. Otherwise data holds a literal color int.
                int colorResId = typedValue.resourceId;
                if (colorResId != 0) {
                    rippleColor = AppCompatResources.getColorStateList(context, colorResId);
                } else {
                    rippleColor = ColorStateList.valueOf(typedValue.data);
                }
            }


            // Fall back to a transparent ripple when the theme has no highlight color.
            if (rippleColor != null) {
                colorStateList = rippleColor;
            }
            // The third argument is the mask, so the ripple is clipped to the inset oval. The null
            // content means nothing is drawn beneath it.
            return new RippleDrawable(colorStateList, null, insetLayer);
        }

        public static Drawable createRippleDrawable(Context context, int size) {
            return buildRippleDrawable(context, size);
        }
    }
}
