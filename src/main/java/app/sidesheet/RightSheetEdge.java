/*
 * Supplies right-side geometry for SideSheetBehavior, reading the behavior's sizes on each call.
 * The sheet expands to parentWidth minus childWidth and innerMargin, never below 0. The margin,
 * fraction and midpoint checks measure between that offset and parentWidth, mirroring
 * LeftSheetEdge.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * The RIGHT sheet hides at sheet.parentWidth. Outward means negative velocity.
 */
public final class RightSheetEdge extends SheetEdge {
    @Override
    public final int getSideGravity() {
        return 0;
    }

    @Override
    public final int getHiddenOffset() {
        return sheet.parentWidth;
    }

    @Override
    public final int getExpandedOffset() {
        // Example: parentWidth 1080, childWidth 300 and innerMargin 16 give 764; a sheet wider
        // than the parent clamps to 0.
        return Math.max(0, sheet.parentWidth - sheet.childWidth - sheet.innerMargin);
    }

    @Override
    public final int getInnerMargin() {
        return sheet.parentWidth;
    }

    @Override
    public final int getOuterMargin() {
        return getExpandedOffset();
    }

    @Override
    public final float computeOffsetFraction(int viewX) {
        float hidden = sheet.parentWidth;
        // With those numbers, viewX 922 gives (1080 - 922) / (1080 - 764) = 158 / 316 = 0.5. The
        // float hidden keeps the division fractional.
        return (hidden - viewX) / (hidden - getExpandedOffset());
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams lp) {
        return lp.rightMargin;
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams lp, int position, int value) {
        int hidden = sheet.parentWidth;
        if (position <= hidden) {
            // Unlike the left edge, value is ignored and the margin is derived from position, so
            // position 764 gives 316. Positions past parentWidth are skipped, so no negative
            // margin is written.
            lp.rightMargin = hidden - position;
        }
    }

    @Override
    public final boolean isFlingHorizontal(float xVelocity, float yVelocity) {
        return Math.abs(xVelocity) > Math.abs(yVelocity)
                && Math.abs(xVelocity) > 500;
    }

    @Override
    public final boolean isDraggingOutward(float xVelocity) {
        return xVelocity < 0;  // RIGHT: outward = leftward
    }

    @Override
    public final boolean isBeyondMidpoint(View child) {
        // Here (1080 + 764) / 2 = 922 in integer division, so a left edge past 922 lies nearer the
        // hidden side.
        int midpoint = (sheet.parentWidth + getExpandedOffset()) / 2;
        return child.getLeft() > midpoint;
    }

    @Override
    public final boolean isReleasedPastThreshold(View child, float xVelocity) {
        // The right edge is projected by sheet.hideFriction times velocity. Any magnitude over 0.5 counts.
        return Math.abs((float) child.getRight() + sheet.hideFriction * xVelocity) > 0.5f;
    }

    @Override
    public final <V extends View> int getViewEdgeOffset(V child) {
        return child.getLeft() - sheet.innerMargin;  // LEFT view = "edge" of sheet
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        return parent.getRight();
    }

    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetEdge(SideSheetBehavior<? extends View> behavior) {
        sheet = behavior;
    }
}
