/*
 * Replacement for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh, not served
 * on Maven Central), with the members the app calls. SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshFooter(ClassicsFooter footer);

    RefreshLayout setEnableAutoLoadmore(boolean autoLoadmore);

    RefreshLayout setEnableLoadmore(boolean enableLoadmore);

    RefreshLayout setPrimaryColorsId(int... primaryColorIds);

    RefreshLayout setOnRefreshListener(OnRefreshListener refreshListener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener loadmoreListener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
