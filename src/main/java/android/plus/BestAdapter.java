package android.plus;

import android.content.Context;

import java.util.List;

/**
 * A list adapter over ViewHolder rows of one layout: subclasses fill each row in getExView.
 *
 * @param <T> item type
 */
public abstract class BestAdapter<T> extends CommonAdapter<T> {

    public BestAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(ViewHolder holder, T item) {
        getExView(holder, item);
    }

    protected abstract void getExView(ViewHolder holder, T item);
}
