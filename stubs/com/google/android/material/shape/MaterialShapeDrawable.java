package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Stand-in for Material's MaterialShapeDrawable: keeps its stroke state, draws nothing. */
public class MaterialShapeDrawable extends Drawable implements Shapeable {
    public final DrawableState drawableState = new DrawableState();

    /**
     * The model is ignored here; Material keeps it for drawing.
     */
    public MaterialShapeDrawable(ShapeAppearanceModel model) {
    }

    /** The stroke state. */
    public static class DrawableState {
        public float strokeWidth;
        public ColorStateList strokeColor;
    }

    public void initializeElevationOverlay(Context context) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
    }

    public void setElevation(float elevation) {
    }

    @Override
    public boolean onStateChange(int[] state) {
        return false;
    }

    /**
     * Draws nothing, whereas Material's MaterialShapeDrawable paints the shape's fill and stroke.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
