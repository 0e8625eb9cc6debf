/*
 * A card that inflates an image, title and subtitle layout into itself and styles them from XML
 * attributes. The constructor first makes the card rounded, raised and transparent, with the
 * theme's selectable-item foreground. Then, when attributes exist, it applies title, subtitle,
 * image, card color and text colors through the same public setters that code can call later. Text
 * color and text background always go to title and subtitle together.
 */
package com.jallavo.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jallavo.glowkaleidoscope.R;

import androidx.core.content.ContextCompat;

public class CustomCardView extends CardView
{

    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;

    public CustomCardView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
        // attachToRoot true adds the inflated views as children of this card, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_cardimage, this, true);
        this.imageView = findViewById(R.id.diy_slime_image);
        this.titleView = findViewById(R.id.diy_slime_title);
        this.subtitleView = findViewById(R.id.diy_slime_subtitle);
        // Sizes are given in dp, converted to pixels with the screen density, then truncated: at
        // density 2.75 the radius is 44 px and the elevation 16.5 becomes 16 px.
        setRadius((int) (16 * getContext().getResources().getDisplayMetrics().density));
        setCardElevation((int) (6.0f * getContext().getResources().getDisplayMetrics().density));
        setCardBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a drawable resource id, used as the
        // foreground so touches show the standard pressed feedback over the card's content.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        Object lock = ContextCompat.lock;
        setForeground(ContextCompat.getDrawable(context, typedValue.resourceId));
        if (attributeSet != null)
        {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomCardView, 0, 0);
            try {
                String title = obtainStyledAttributes.getString(R.styleable.CustomCardView_cardTitle);
                String subtitle = obtainStyledAttributes.getString(R.styleable.CustomCardView_cardSubtitle);
                // Defaults when an attribute is absent: image c_3, card color holo_blue_light,
                // text white, and text background 0, which is fully transparent.
                int resourceId = obtainStyledAttributes.getResourceId(R.styleable.CustomCardView_cardImage, R.drawable.c_3);
                int cardColor = obtainStyledAttributes.getColor(R.styleable.CustomCardView_cardColor, context.getResources().getColor(android.R.color.holo_blue_light));
                int textColor = obtainStyledAttributes.getColor(R.styleable.CustomCardView_cardTextColor, Color.WHITE);
                int textBackground = obtainStyledAttributes.getColor(R.styleable.CustomCardView_cardTextBackground, 0);
                // Title and subtitle are set only when their attribute is present, so otherwise
                // the layout's own text stays.
                if (title != null) {
                    this.titleView.setText(title);
                }
                if (subtitle != null) {
                    this.subtitleView.setText(subtitle);
                }
                this.imageView.setImageResource(resourceId);
                // Replaces the transparent background set above.
                setCardBackgroundColor(cardColor);
                setTextColor(textColor);
                setTextBackground(textBackground);
            } finally {
                // Runs in finally so the TypedArray is recycled even if a setter throws.
                obtainStyledAttributes.recycle();
            }
        }
    }

    public void setImageResource(int i)
    {
        this.imageView.setImageResource(i);
    }

    public void setSubtitle(String str)
    {
        this.subtitleView.setText(str);
    }

    public void setTextBackground(int i)
    {
        this.titleView.setBackgroundColor(i);
        this.subtitleView.setBackgroundColor(i);
    }

    public void setTextColor(int i)
    {
        this.titleView.setTextColor(i);
        this.subtitleView.setTextColor(i);
    }

    public void setTitle(String str)
    {
        this.titleView.setText(str);
    }

    /**
     * Routes the plain View call to setCardBackgroundColor, so callers using the usual method
     * color the card's own rounded background.
     */
    @Override
    public void setBackgroundColor(int color) {
        setCardBackgroundColor(color);
    }

}
