package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * The RIGHT sheet hides at sheet.m. Outward means negative velocity.
 */
public final class RightSheetEdge extends SheetEdge {
    @Override
    public final int getSideGravity() {
        return 0;
    }

    @Override
    public final int getHiddenOffset() {
        return sheet.m;
    }

    @Override
    public final int getExpandedOffset() {
        // For example, m=1080, l=300 and o=16 give 764. The result is clamped at 0.
        return Math.max(0, sheet.m - sheet.l - sheet.o);
    }

    @Override
    public final int getInnerMargin() {
        return sheet.m;
    }

    @Override
    public final int getOuterMargin() {
        return getExpandedOffset();
    }

    @Override
    public final float computeOffsetFraction(int viewX) {
        float hidden = sheet.m;
        // The order is reversed so 0 is hidden and 1 is expanded. With hidden 1080, expanded 764
        // and viewX 922, the result is 158/316 = 0.5.
        return (hidden - viewX) / (hidden - getExpandedOffset());
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams lp) {
        return lp.rightMargin;
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams lp, int position, int value) {
        int hidden = sheet.m;
        if (position <= hidden) {
            // The stored margin is the distance from position to the hidden offset. For example,
            // 1080 - 900 = 180.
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
        // Integer midpoint. For example, (1080 + 764) / 2 = 922.
        int midpoint = (sheet.m + getExpandedOffset()) / 2;
        return child.getLeft() > midpoint;
    }

    @Override
    public final boolean isReleasedPastThreshold(View child, float xVelocity) {
        // The right edge is projected by sheet.k times velocity. Any magnitude over 0.5 counts.
        return Math.abs((float) child.getRight() + sheet.k * xVelocity) > 0.5f;
    }

    @Override
    public final <V extends View> int getViewEdgeOffset(V child) {
        return child.getLeft() - sheet.o;  // LEFT view = "edge" of sheet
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
