package com.google.android.material.sidesheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/** Stand-in for Material's SideSheetBehavior: the fields and calls its sheet helpers use; it moves nothing. */
public class SideSheetBehavior<V extends View> {
    public int state;
    public ViewDragHelper viewDragHelper;
    public float hideFriction;
    public int childWidth;
    public int parentWidth;
    public int parentInnerEdge;
    public int innerMargin;
    public WeakReference<V> viewRef;

    public void setStateInternal(int state) {
        this.state = state;
    }

    /**
     * Moves nothing here, while Material slides the sheet to that state's position.
     */
    public void startSettling(int state, View child, boolean settleFromViewDragHelper) {
    }

    /** The settling tracker. */
    public static class StateSettlingTracker {
        public int targetState;
        public boolean isContinueSettlingRunnablePosted;
        public SideSheetBehavior behavior;

        public void continueSettlingToState(int state) {
        }
    }
}
