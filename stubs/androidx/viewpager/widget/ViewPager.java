package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewpager's ViewPager: shows the adapter's current page over its whole area; a horizontal
 * swipe or {@link #setCurrentItem} moves to another page and tells the page-change listener
 * ({@link SimpleOnPageChangeListener#onPageSelected}).
 */
public class ViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private SimpleOnPageChangeListener listener;
    private int current;
    private Object page;
    private float downX;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A new adapter starts again at page 0. */
    public void setAdapter(PagerAdapter adapter) {
        removePage();
        this.adapter = adapter;
        current = 0;
        showPage();
    }

    public void setOnPageChangeListener(SimpleOnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && page != null) {
            return;
        }
        removePage();
        current = item;
        showPage();
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    private void showPage() {
        // Makes only the current page, whereas the library also keeps neighbouring pages up to its
        // offscreen limit.
        if (adapter != null && current < adapter.getCount()) {
            page = adapter.instantiateItem(this, current);
        }
    }

    private void removePage() {
        if (page != null) {
            adapter.destroyItem(this, current, page);
            page = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > touchSlop) {
            // Any swipe past the slop turns one page at once, whereas the library drags pages and
            // settles them by distance and fling speed.
            setCurrentItem(current + (event.getX() < downX ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child fills the whole area at 0,0, whereas the library places pages side by
            // side.
            child.layout(0, 0, right - left, bottom - top);
        }
    }

    /** The page-change listener. */
    public static class SimpleOnPageChangeListener {
        public void onPageSelected(int position) {
        }
    }
}
