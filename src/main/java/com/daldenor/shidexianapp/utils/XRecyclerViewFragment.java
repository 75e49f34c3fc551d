/*
 * Base fragment that inflates a subclass layout and sets up its XRecyclerView as a vertical list
 * with load-more on and pull-to-refresh off. No loading listener is attached here, so subclasses
 * must attach one and advance pageNumber themselves.
 */
package com.daldenor.shidexianapp.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class XRecyclerViewFragment extends BaseFragment {
    protected abstract int getLayoutId();
    protected abstract int getRecyclerViewId();
    public XRecyclerView recyclerView;
    /**
     * Starts at 1, the first page. It is public, so code outside the fragment can reset or advance
     * it.
     */
    public int pageNumber = 1;
    protected List dataList = new ArrayList();
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(getRecyclerViewId());
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        return rootView;
    }
}
