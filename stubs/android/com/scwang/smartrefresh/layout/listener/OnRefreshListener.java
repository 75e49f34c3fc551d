/*
 * Replacement for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh, not served on
 * Maven Central).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
