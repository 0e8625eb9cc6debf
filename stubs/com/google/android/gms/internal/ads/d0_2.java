package com.google.android.gms.internal.ads;

import android.net.Uri;
import java.util.Map;

/** Stand-in for the ads SDK's obfuscated internal type d0_2 (ExoPlayer ExtractorsFactory); it does nothing. */
public interface d0_2 {
    y_2[] b(Uri uri, Map headers);
}
