package com.google.android.material.shape;

/** Stand-in for Material's Shapeable. */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
