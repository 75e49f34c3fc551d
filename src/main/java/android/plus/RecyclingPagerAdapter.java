/*
 * A PagerAdapter that reuses page views through a RecycleBin. instantiateItem asks the bin for a
 * scrap view of the page's position and type and passes it to getView as convertView. destroyItem
 * removes the page and stores it back. Each page's key object is the view itself, hence the
 * identity check. notifyDataSetChanged moves active views to scrap before the pager rebinds.
 */
package android.plus;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount runs during construction, before a subclass's own fields are set, so an
        // override must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.moveActiveToScrap();
        super.notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView,
                                 ViewGroup container);

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Must return a type from 0 to getViewTypeCount() - 1, or -1 to skip recycling for that
     * position.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != -1) {
            view = recycleBin.getScrapView(position, viewType);
        }
        // convertView is null when no scrap exists; getView must return a non-null view, which is
        // then added to the container.
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
