package b3;

import android.content.Context;

/** Stand-in for the ads SDK's AdSize: its width and height in pixels. */
public class f_2 {
    public int b(Context context) {
        return 0;
    }

    public int a(Context context) {
        return 0;
    }
}
