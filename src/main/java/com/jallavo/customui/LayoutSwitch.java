/*
 * A LayoutBase row that adds a switch: it inflates its own layout and also finds the switch, while
 * it inherits the title, description and icon handling.
 */
package com.jallavo.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.jallavo.glowkaleidoscope.R;

public class LayoutSwitch extends LayoutBase
{
    /**
     * Assigned in getViewItems while LayoutBase's constructor runs; it must keep having no
     * initializer, or that value would be reset to null.
     */
    public SwitchCompat switchCompat;

    public LayoutSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        // This layout must still contain the title, description and icon ids, since the inherited
        // lookup and setViewItems use them.
        return R.layout.item_switch_layout;
    }

    public SwitchCompat getSwitchCompat() {
        return this.switchCompat;
    }

    @Override
    public void getViewItems() {
        super.getViewItems();
        this.switchCompat = findViewById(R.id.switchCompat);
    }

    public void setChecked(boolean isChecked) {
        this.switchCompat.setChecked(isChecked);
    }

    @Override
    public void setViewItems(TypedArray typedArray) {
        // Adds nothing to the inherited attribute handling.
        super.setViewItems(typedArray);
    }
}
