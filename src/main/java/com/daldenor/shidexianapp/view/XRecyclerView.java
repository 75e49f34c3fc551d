package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own XRecyclerView: the list with headers and load-more of com.jcodecraeer, under the
 * app's package so that layouts and subclasses (GuessListView) can name it.
 */
public class XRecyclerView extends com.jcodecraeer.xrecyclerview.XRecyclerView {
    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
