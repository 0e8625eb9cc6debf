/*
 * A row layout with a title, description and icon, filled from XML attributes. The constructor
 * runs three overridable steps in order: inflate getLayout() into itself, look up the child views
 * in getViewItems, then fill them in setViewItems. A subclass can swap the layout and find extra
 * views while reusing the attribute handling.
 */
package com.jallavo.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.jallavo.glowkaleidoscope.R;

public class LayoutBase extends LinearLayout
{
    public TextView descriptionView;
    public ImageView iconView;
    public TextView titleView;

    public LayoutBase(Context context, AttributeSet attrs) {
        // The overridable calls below run before a subclass's constructor body and field
        // initializers, so a subclass field assigned in getViewItems must have no initializer, or
        // it is reset afterwards.
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayout(), this,
                true);
        getViewItems();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayoutBase, 0, 0);
        setViewItems(typedArray);
        typedArray.recycle();
    }

    public int getLayout() {
        return R.layout.item_base_layout;
    }

    public void getViewItems() {
        this.titleView = findViewById(R.id.title);
        this.descriptionView = findViewById(R.id.description);
        this.iconView = findViewById(R.id.icon);
    }

    public void setDescription(String description) {
        this.descriptionView.setText(description);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setViewItems(TypedArray typedArray)
    {
        String title = typedArray.getString(R.styleable.LayoutBase_itemTitle);
        String description = typedArray.getString(R.styleable.LayoutBase_itemDescription);
        // Defaults: the launcher icon, no icon background (0), and ViewCompat.MEASURED_STATE_MASK
        // used as the text color value.
        int iconId = typedArray.getResourceId(R.styleable.LayoutBase_itemIcon, R.mipmap.ic_launcher);
        int iconBackgroundColor = typedArray.getColor(R.styleable.LayoutBase_itemIconBackground, 0);
        int textColor = typedArray.getColor(R.styleable.LayoutBase_itemTextColor, ViewCompat.MEASURED_STATE_MASK);
        // A missing title or description reads as null and leaves that text empty.
        this.titleView.setText(title);
        this.titleView.setTextColor(textColor);
        this.descriptionView.setText(description);
        this.descriptionView.setTextColor(textColor);
        this.iconView.setImageResource(iconId);
        // A background color of 0 leaves the icon without a background.
        if (iconBackgroundColor != 0) {
            // The oval is mutated before recoloring so this view gets its own drawable state and
            // other views using oval_view keep their color; the cast requires oval_view to be a
            // shape drawable.
            this.iconView.setBackgroundResource(R.drawable.oval_view);
            ((GradientDrawable) this.iconView.getBackground().mutate()).setColor(iconBackgroundColor);
        }
    }
}
