/*
 * Replacement for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh, not served
 * on Maven Central), under the shrunk (obfuscated) names the app calls it by: j is RefreshLayout,
 * b(footer) setRefreshFooter, i(enable) setEnableAutoLoadmore, j(enable) setEnableLoadmore,
 * c(colorIds) setPrimaryColorsId, b(c.d) setOnRefreshListener, b(c.b) setOnLoadmoreListener,
 * k() finishRefresh and l() finishLoadmore. SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public interface j {
    void b(ClassicsFooter footer);

    void i(boolean autoLoadmore);

    void j(boolean enableLoadmore);

    void c(int... primaryColorIds);

    void b(d refreshListener);

    void b(b loadmoreListener);

    void k();

    void l();
}
