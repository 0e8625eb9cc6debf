/*
 * Supplies left-side geometry for SideSheetBehavior, reading the behavior's sizes on each call so
 * results follow its latest layout. The sheet hides fully past the left edge and expands to
 * parentInnerEdge plus innerMargin, never below 0. The fraction, midpoint and threshold checks all
 * measure against those two offsets.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetEdge extends SheetEdge {
    @Override
    public final int getSideGravity() {
        return 1;
    }

    @Override
    public final int getHiddenOffset() {
        return -sheet.childWidth - sheet.innerMargin;
    }

    @Override
    public final int getExpandedOffset() {
        return Math.max(0, sheet.parentInnerEdge + sheet.innerMargin);
    }

    @Override
    public final int getInnerMargin() {
        return sheet.innerMargin;
    }

    @Override
    public final int getOuterMargin() {
        return -sheet.childWidth;
    }

    @Override
    public final float computeOffsetFraction(int viewX) {
        // Example with childWidth 300, innerMargin 16 and parentInnerEdge 0: hidden is -316 and
        // expanded is 16, so viewX -150 gives 166 / 332 = 0.5. The float hidden keeps the division
        // fractional.
        float hidden = getHiddenOffset();
        return (viewX - hidden) / (getExpandedOffset() - hidden);
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams lp) {
        return lp.leftMargin;
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams lp, int position, int value) {
        // The margin is written only while position is at most sheet.parentWidth. Otherwise the params are
        // left unchanged.
        if (position <= sheet.parentWidth) {
            // value is written as given; position only gates the write.
            lp.leftMargin = value;
        }
    }

    @Override
    public final boolean isFlingHorizontal(float xVelocity, float yVelocity) {
        // Horizontal speed must beat vertical speed and exceed 500, so 600 against 200 counts
        // while 400 does not.
        return Math.abs(xVelocity) > Math.abs(yVelocity)
                && Math.abs(xVelocity) > 500;
    }

    @Override
    public final boolean isDraggingOutward(float xVelocity) {
        return xVelocity > 0;  // LEFT: outward = rightward
    }

    @Override
    public final boolean isBeyondMidpoint(View child) {
        // With the offsets above, (16 + 316) / 2 = 166, so a right edge below 166 counts; the
        // halving is integer division.
        return child.getRight() < ((getExpandedOffset() - getHiddenOffset()) / 2);
    }

    @Override
    public final boolean isReleasedPastThreshold(View child, float xVelocity) {
        // The left edge is projected by sheet.hideFriction times velocity. Any magnitude over 0.5 counts.
        return Math.abs((float) child.getLeft() + sheet.hideFriction * xVelocity) > 0.5f;
    }

    @Override
    public final <V extends View> int getViewEdgeOffset(V child) {
        return child.getRight() + sheet.innerMargin;  // RIGHT view = "edge" of sheet
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return parent.getLeft();
    }

    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetEdge(SideSheetBehavior<? extends View> behavior) {
        sheet = behavior;
    }
}
