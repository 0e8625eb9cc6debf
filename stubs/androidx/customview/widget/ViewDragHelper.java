package androidx.customview.widget;

/** Stand-in for androidx.customview's ViewDragHelper: never settling. */
public class ViewDragHelper {
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }
}
