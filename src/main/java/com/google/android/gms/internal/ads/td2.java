package com.google.android.gms.internal.ads;

import android.graphics.Point;

/** The base-line buffer of ExifOrientationReader.fillTriangle (the app's own raster helper under its merged name). */
public final class td2 {
    public final Point[] base = new Point[4096];

    public td2() {
        for (int i = 0; i < base.length; i++) {
            base[i] = new Point();
        }
    }
}
