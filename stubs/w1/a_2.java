package w1;

import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewpager's PagerAdapter (recovered name a_2): {@link #a} counts the pages; a page is made
 * in the container by {@link #instantiateItem} and taken out by {@link #destroyItem}.
 */
public abstract class a_2 {

    public abstract int a();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object page);
}
