/*
 * Replacement for SmartRefreshLayout's OnLoadmoreListener (com.scwang.smartrefresh, not served on
 * Maven Central), under the shrunk names the app uses: b is OnLoadmoreListener, a its onLoadmore.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface b {
    void a(j refreshlayout);
}
