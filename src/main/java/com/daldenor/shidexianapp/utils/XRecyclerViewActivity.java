/*
 * Base activity for a paged list: subclasses give the layout id and the XRecyclerView id, and
 * onCreate sets that view up with a vertical linear layout, load-more on and pull-refresh off.
 * Each load-more raises page before calling the subclass's onLoadMore, so the first load-more sees
 * page 2.
 */
package com.daldenor.shidexianapp.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class XRecyclerViewActivity extends Activity {
    public int page = 1;
    public List mList = new ArrayList();
    public XRecyclerView xRecyclerView;
    public RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first, or the findViewById below cannot find the list.
        setContentView(contentViewById());
        xRecyclerView = (XRecyclerView) findViewById(xRecyclerViewId());
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before the subclass runs, so onLoadMore reads the page it should
                // fetch.
                page++;
                XRecyclerViewActivity.this.onLoadMore();
            }
        });
    }

    public abstract int contentViewById();

    public abstract int xRecyclerViewId();

    public abstract void onLoadMore();
}
