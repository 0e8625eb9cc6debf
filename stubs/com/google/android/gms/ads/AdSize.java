package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's AdSize: its width and height in pixels. */
public class AdSize {
    public int getWidthInPixels(Context context) {
        return 0;
    }

    public int getHeightInPixels(Context context) {
        return 0;
    }
}
