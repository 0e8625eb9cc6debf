package androidx.viewpager.widget;

import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewpager's PagerAdapter: {@link #getCount} counts the pages; a page is made
 * in the container by {@link #instantiateItem} and taken out by {@link #destroyItem}.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object page);
}
