/*
 * Lays out an optional start icon and a prefix text in a horizontal row for a TextInputLayout. The
 * constructor configures the icon and then the prefix from the attribute set before adding both as
 * children. The container is visible whenever either child is, and each visibility change
 * recomputes the prefix padding and notifies the layout through updateDummyDrawables. The prefix's
 * padding copies the edit text's compound paddings and is refreshed on every measure.
 */
package ui.starticon;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;
import com.jallavo.glowkaleidoscope.R;

@SuppressLint("ViewConstructor")
public final class StartIconContainer extends LinearLayout {
    /**
     * Owning layout; its editText supplies the prefix padding and its updateDummyDrawables is
     * called after visibility changes.
     */
    public final TextInputLayout textInputLayout;

    public final CheckableImageButton startIcon;
    /**
     * Read from the attributes before the drawable is set, because setStartIconDrawable applies
     * this tint when the drawable is non-null.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;

    public final AppCompatTextView prefixText;
    /**
     * Null when the attribute text is missing or empty, which keeps the prefix hidden.
     */
    public CharSequence prefixTextContent;

    /**
     * Last applied minimum size, starting at 0; the icon's minimums change only when a different
     * size arrives.
     */
    public int startIconMinSize;
    public ImageView.ScaleType startIconScaleType;
    public View.OnLongClickListener startIconClickListener;

    /**
     * When set, the prefix stays hidden even if it has content.
     */
    public boolean suppressed;

    /**
     * Icon setup runs before the prefix setup because initPrefixText ends with updateVisibility,
     * which reads the icon's visibility.
     */
    public StartIconContainer(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        startIcon = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);
        StartIconUtils.setUpIcon(startIcon);
        prefixText = new AppCompatTextView(getContext(), null);
        initStartIcon(attributes);
        initPrefixText(attributes);
        addView(startIcon);
        addView(prefixText);
    }

    /**
     * Sums this container's start padding, the prefix's start padding and, when the icon is
     * visible, its measured width plus end margin: paddings 0 and 16 with a 48 px icon and 8 px
     * margin give 72.
     */
    public final int getTotalWidth() {
        int width;
        if (startIcon.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) startIcon.getLayoutParams());
            width = startIcon.getMeasuredWidth() + MarginLayoutParamsCompat.getMarginEnd(lp);
        } else {
            width = 0;
        }
        return ViewCompat.getPaddingStart(this) + ViewCompat.getPaddingStart(prefixText) + width;
    }

    // Prefix text
    private void initPrefixText(TintTypedArray attributes) {
        // The prefix starts hidden; updateVisibility at the end decides whether it shows.
        prefixText.setVisibility(GONE);
        prefixText.setId(R.id.textinput_prefix_text);
        prefixText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ViewCompat.setAccessibilityLiveRegion(prefixText, 1);

        // Text appearance comes from the attributes, falling back to 0, and a text color is
        // applied only when one is given.
        TextViewCompat.setTextAppearance(prefixText, attributes.getResourceId(60, 0));
        if (attributes.hasValue(61)) {
            prefixText.setTextColor(attributes.getColorStateList(61));
        }

        CharSequence prefixTextContent = attributes.getText(59);
        // The field holds the normalized value, while setText receives the raw attribute text.
        this.prefixTextContent = TextUtils.isEmpty(prefixTextContent) ? null : prefixTextContent;
        prefixText.setText(prefixTextContent);
        updateVisibility();
    }

    // Start icon
    private void initStartIcon(TintTypedArray attributes) {
        // At large font scales the icon's end margin is dropped to 0.
        if (MaterialResources.isFontScaleAtLeast1_3(getContext())) {
            MarginLayoutParamsCompat.setMarginEnd((ViewGroup.MarginLayoutParams) startIcon.getLayoutParams(), 0);
        }

        // Both click and long-click listeners are reset to none and the clickable state recomputed
        // before attributes are applied.
        View.OnLongClickListener previousListener = startIconClickListener;
        startIcon.setOnClickListener(null);
        StartIconUtils.updateIconClickable(startIcon, previousListener);
        startIconClickListener = null;
        startIcon.setOnLongClickListener(null);
        StartIconUtils.updateIconClickable(startIcon, null);

        if (attributes.hasValue(69)) {
            startIconTintList = MaterialResources.getColorStateList(getContext(), attributes, 69);
        }
        if (attributes.hasValue(70)) {
            startIconTintMode = ViewUtils.parseTintMode(attributes.getInt(70, -1), null);
        }
        if (attributes.hasValue(66)) {
            setStartIconDrawable(attributes.getDrawable(66));
            if (attributes.hasValue(65)) {
                CharSequence contentDescription = attributes.getText(65);
                if (startIcon.getContentDescription() != contentDescription) {
                    startIcon.setContentDescription(contentDescription);
                }
            }
            startIcon.setCheckable(attributes.getBoolean(64, true));
        }
        // Defaults to the minimum touch target size; a negative size throws
        // IllegalArgumentException.
        int iconSize = attributes.getDimensionPixelSize(67, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // Since startIconMinSize starts at 0, a configured size of 0 leaves the icon's minimums
        // untouched.
        if (iconSize != startIconMinSize) {
            startIconMinSize = iconSize;
            startIcon.setMinimumWidth(iconSize);
            startIcon.setMinimumHeight(iconSize);
        }
        // Scale type is changed only when the attribute is present.
        if (attributes.hasValue(68)) {
            startIconScaleType = StartIconUtils.toScaleType(attributes.getInt(68, -1));
            startIcon.setScaleType(startIconScaleType);
        }
    }

    /**
     * A non-null drawable gets the tint, becomes visible and then gets its color states; null
     * hides the icon and clears its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIcon.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            StartIconUtils.applyIconTint(textInputLayout, startIcon, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            StartIconUtils.applyIconColorStates(textInputLayout, startIcon, startIconTintList);
        } else {
            setStartIconVisible(false);
            View.OnLongClickListener previousListener = startIconClickListener;
            startIcon.setOnClickListener(null);
            StartIconUtils.updateIconClickable(startIcon, previousListener);
            startIconClickListener = null;
            startIcon.setOnLongClickListener(null);
            StartIconUtils.updateIconClickable(startIcon, null);
            if (startIcon.getContentDescription() != null) {
                startIcon.setContentDescription(null);
            }
        }
    }

    /**
     * Acts only on an actual change, then recomputes the prefix padding and the container's
     * visibility.
     */
    public final void setStartIconVisible(boolean visible) {
        if ((startIcon.getVisibility() == VISIBLE) != visible) {
            startIcon.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        TextView editText = textInputLayout.editText;
        if (editText == null) {
            return;
        }
        // With the icon visible the prefix needs no start padding; otherwise it copies the edit
        // text's start padding so the prefix lines up with the text.
        int paddingStart = startIcon.getVisibility() == VISIBLE ?
                0 :
                ViewCompat.getPaddingStart(editText);
        int paddingTop = editText.getCompoundPaddingTop();
        int paddingEnd = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        // Top and bottom copy the edit text's compound paddings so the prefix sits at the same
        // height as the input text.
        int paddingBottom = editText.getCompoundPaddingBottom();
        ViewCompat.setPaddingRelative(prefixText, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public final void updateVisibility() {
        // Prefix shows only with content and not suppressed: content "$" with a hidden icon keeps
        // the container visible, while no content and a hidden icon hide it.
        int prefixVisibility = (prefixTextContent == null || suppressed) ? GONE : VISIBLE;
        // Shown when either the start icon or the prefix text is visible.
        boolean visible = startIcon.getVisibility() == VISIBLE || prefixVisibility == VISIBLE;
        setVisibility(visible ? VISIBLE : GONE);
        prefixText.setVisibility(prefixVisibility);
        textInputLayout.updateDummyDrawables();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Paddings are refreshed after every measure to follow the edit text's current compound
        // paddings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
