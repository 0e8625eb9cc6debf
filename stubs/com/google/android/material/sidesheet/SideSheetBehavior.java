package com.google.android.material.sidesheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/** Stand-in for Material's SideSheetBehavior: the fields and calls its sheet helpers use; it moves nothing. */
public class SideSheetBehavior<V extends View> {
    public int h;
    public ViewDragHelper i;
    public float k;
    public int l;
    public int m;
    public int n;
    public int o;
    public WeakReference<V> p;

    public void t(int state) {
        h = state;
    }

    public void u(int state, View child, boolean settleFromViewDragHelper) {
    }

    /** The settling tracker. */
    public static class c_2 {
        public int a;
        public boolean b;
        public SideSheetBehavior this$0;

        public void a(int state) {
        }
    }
}
