/*
 * Lets adapters bind a row by view id without keeping a field for each child view, and setText
 * calls can be chained on the returned holder.
 */
package com.daldenor.shidexianapp.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用的ViewHolder，使用一个SparseArray来缓存布局中的子View。
 * getView(int viewId)：如果缓存里面存在就直接返回，否则通过findViewById找到该View并放入缓存。
 * setText：先获取到TextView，再设置文本，返回自身以便链式调用。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<>();
    public View rootView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public View getView(int viewId) {
        View view = viewCache.get(viewId);
        // An id that is not in the row layout stores null in the cache, so that id is searched
        // again on every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        // The cast throws ClassCastException if the id names a view that is not a TextView. If the
        // id is absent, setText fails on the null view.
        TextView textView = (TextView) getView(viewId);
        textView.setText(text);
        return this;
    }
}
