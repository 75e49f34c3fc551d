/*
 * Replacement for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh, not served on
 * Maven Central), under the shrunk names the app uses: d is OnRefreshListener, a_ its onRefresh.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void a_(j refreshlayout);
}
