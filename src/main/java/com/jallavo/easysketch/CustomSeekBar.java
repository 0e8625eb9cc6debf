/*
 * A SeekBar whose reported range starts at minProgress instead of 0. Values going in have
 * minProgress subtracted and values coming out have it added, while the underlying bar still runs
 * from 0 to getMax().
 */
package com.jallavo.easysketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar
{
    public int minProgress = 0;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentProgress() {
        return super.getProgress() + this.minProgress;
    }

    public int getMaxProgress() {
        return getMax() + this.minProgress;
    }

    public int getMinProgress() {
        return this.minProgress;
    }

    /**
     * With minProgress 10 and setMaxProgress(50), the bar's max is 40; setCurrentProgress(25)
     * stores 15 and getCurrentProgress returns 25. Set the minimum first, because the subtraction
     * uses the minimum at call time.
     */
    public void setCurrentProgress(int i) {
        super.setProgress(i - this.minProgress);
    }

    public void setMaxProgress(int i) {
        setMax(i - this.minProgress);
    }

    /**
     * Only the offset changes; the bar's stored max and progress stay the same, so every value
     * read afterwards shifts by the difference.
     */
    public void setMinProgress(int i) {
        this.minProgress = i;
    }
}
