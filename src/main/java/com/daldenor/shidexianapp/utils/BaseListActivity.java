/*
 * Base activity for paged lists. onCreate inflates the subclass layout, finds its XRecyclerView
 * and wires load-more to advance pageNumber and then call loadData. Subclasses supply the layout
 * id, the list view id and loadData, and they fill dataList and adapter themselves.
 */
package com.daldenor.shidexianapp.utils;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity extends BaseActivity {
    /**
     * Starts at 1 and is only ever incremented here. Because the increment happens before loadData
     * runs, loadData should read this field as the page to fetch.
     */
    protected int pageNumber = 1;
    protected List dataList = new ArrayList();
    protected XRecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;

    protected abstract int getLayoutId();

    protected abstract int getRecyclerViewId();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        recyclerView = (XRecyclerView) findViewById(getRecyclerViewId());
        // With pull-to-refresh turned off, only load-more drives paging, which is why onRefresh
        // below does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                loadData();
            }
        });
    }
}
