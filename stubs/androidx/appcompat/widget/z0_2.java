package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for androidx.appcompat's AppCompatTextView. */
public class z0_2 extends TextView {
    public z0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
