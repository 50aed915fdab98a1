// Stand-in for androidx.viewpager's PagerAdapter (ships only as an AAR): the pages a pager steps through.
package slides;

import android.view.ViewGroup;

public abstract class SlideAdapter {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
