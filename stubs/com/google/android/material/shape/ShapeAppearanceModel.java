package com.google.android.material.shape;

/** Stand-in for Material's ShapeAppearanceModel (type only). */
public class ShapeAppearanceModel {
}
