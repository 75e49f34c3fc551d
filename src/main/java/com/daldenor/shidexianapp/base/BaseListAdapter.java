/*
 * Shared adapter for ListView and GridView. For each row, getView gets a ViewHolder for the single
 * layout id, passes it the recycled convertView, and hands the holder and the row's item to the
 * subclass's bindItem. The list is kept by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.daldenor.shidexianapp.base;

import android.content.Context;
import android.plus.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Describe:ListView,GridView公共适配器类
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public int layoutId;


    public BaseListAdapter(Context context,int layoutId, List<T> items) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.obtain(context, layoutId, convertView, position);
        bindItem(viewHolder,items.get(position));
        return viewHolder.getRootView();
    }

    protected abstract void bindItem(ViewHolder holder, T item);
}
