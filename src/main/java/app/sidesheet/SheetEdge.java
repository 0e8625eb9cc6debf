package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Abstracts the LEFT/RIGHT direction-dependent logic of
 * {@link com.google.android.material.sidesheet.SideSheetBehavior}.
 *
 * <p>The two implementations, {@link LeftSheetEdge} and {@link RightSheetEdge},
 * capture the sign differences (and the
 * {@code MarginLayoutParams.leftMargin} vs {@code rightMargin} distinction).
 */
public abstract class SheetEdge {
    /** Return the edge constant for this side: 1 for left, 0 for right. */
    public abstract int getSideGravity();

    /** Return the hidden-state x/left offset relative to the parent. */
    public abstract int getHiddenOffset();

    /** Return the expanded-state x/left offset relative to the parent. */
    public abstract int getExpandedOffset();

    /**
     * LEFT returns sheet.innerMargin. RIGHT returns its hidden offset, sheet.parentWidth.
     */
    public abstract int getInnerMargin();

    /**
     * RIGHT returns its expanded offset. LEFT returns -sheet.childWidth.
     */
    public abstract int getOuterMargin();

    /**
     * Given a view's current edge coordinate, return the offset fraction
     * where 0 = hidden, 1 = fully expanded.
     */
    public abstract float computeOffsetFraction(int viewEdge);

    /**
     * Return the margin currently set on the view for this edge.
     * (leftMargin for LEFT, rightMargin for RIGHT)
     */
    public abstract int getMargin(ViewGroup.MarginLayoutParams lp);

    /**
     * Set this edge's margin on the given layout params when the position
     * is within range.
     */
    public abstract void applyMargin(ViewGroup.MarginLayoutParams lp, int position, int value);

    /** True if the velocity is mainly horizontal and fast enough to count as a fling. */
    public abstract boolean isFlingHorizontal(float xVelocity, float yVelocity);

    /** True if velocity is in the "outward" (opening) direction. */
    public abstract boolean isDraggingOutward(float xVelocity);

    /**
     * Determine if the view is positioned past the midpoint between
     * expanded and hidden offsets.
     */
    public abstract boolean isBeyondMidpoint(View child);

    /**
     * Determine if the view's edge, projected by the release velocity,
     * is past the threshold.
     */
    public abstract boolean isReleasedPastThreshold(View child, float xVelocity);

    /**
     * Uses the child's edge on the side toward the sheet's travel, shifted by sheet.innerMargin. That is the
     * right edge plus o for LEFT and the left edge minus o for RIGHT.
     */
    public abstract <V extends View> int getViewEdgeOffset(V child);

    /**
     * The parent's own edge on this side: getLeft() for LEFT, getRight() for RIGHT.
     */
    public abstract int getParentEdge(CoordinatorLayout parent);
}
