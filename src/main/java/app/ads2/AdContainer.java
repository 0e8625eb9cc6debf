/*
 * Hosts one ad view and centers it. Measuring takes the first child's size. With no visible child
 * it takes the pixel size of the ad size instead. The result is then lifted to the suggested
 * minimum and resolved against the parent's specs, and layout centers that child in the bounds
 * this gives. Children after index 0 are neither measured nor laid out.
 */
package app.ads2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.n30;

public final class AdContainer extends ViewGroup {

    public AdListener getAdListener() {
        throw null;
    }

    public AdSize getAdSize() {
        throw null;
    }

    public String getAdUnitId() {
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View ad = getChildAt(0);
        if (ad != null && ad.getVisibility() != GONE) {
            int width = ad.getMeasuredWidth();
            int height = ad.getMeasuredHeight();
            // Centering example: bounds 1080 wide and a child 320 wide give (1080 - 320) / 2 =
            // 380. A child wider than the bounds gets a negative offset and overflows equally on
            // both sides.
            int childLeft = (right - left - width) / 2;
            int childTop = (bottom - top - height) / 2;
            ad.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View ad = getChildAt(0);

        if (ad != null && ad.getVisibility() != GONE) {
            measureChild(ad, widthMeasureSpec, heightMeasureSpec);
            width = ad.getMeasuredWidth();
            height = ad.getMeasuredHeight();
        }
        else {
            AdSize adSize = null;

            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                // A NullPointerException from getAdSize is passed to n30.e, and the size stays 0
                // by 0 until the minimum clamp below.
                n30.e("Unable to retrieve ad size.", e);
            }

            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            }
        }

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        throw null;
    }

    public void setAdSize(AdSize adSize) {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
        throw null;
    }

    protected AdContainer() {
        super(null);
    }
}
