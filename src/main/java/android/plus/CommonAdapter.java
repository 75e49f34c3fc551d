/*
 * Adapts a list of items to a ListView-style widget, building every row from one layout resource.
 * getView gets a row holder for the recycled or new row and calls the subclass's convert with that
 * holder and the item at the position. The adapter keeps the list it was given, and setItems
 * replaces that list's contents in place before telling observers the data changed.
 */
package android.plus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * like ListView&Adapter's come with the ViewHolder
 *
 * @param <T> item type
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;
    public int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> items){
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public List<T> getItems(){
        return items;
    }

    public void setItems(List<T> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount(){
        return items.size();
    }

    public T getItem(int position){
        return items.get(position);
    }

    /**
     * Row ids are just positions, so a row's id changes whenever items are inserted or removed
     * before it.
     */
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.obtain(context, layoutId, convertView, position);
        convert(viewHolder, items.get(position));
        return viewHolder.getRootView();
    }

    protected abstract void convert(final ViewHolder holder, final T item);
}
