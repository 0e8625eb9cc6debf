package com.google.android.gms.internal.ads;

/** The helper the triangle brushes hand to ExifOrientationReader.fillTriangle (the app's own class under its merged name); it holds nothing. */
public final class td2 {
}
