/*
 * Stand-in for SmartRefreshLayout 1.1 RefreshLayout. The members the screens only call by their
 * shrunk letters keep them: g() finishRefresh, h() finishLoadMore, i() finishLoadMoreWithNoMoreData,
 * j() autoRefresh, b(boolean) setEnableRefresh, r(boolean) setDisableContentWhenLoading,
 * u(boolean) setNoMoreData.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    RefreshHeader getRefreshHeader();

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout g();

    RefreshLayout h();

    RefreshLayout i();

    boolean j();

    RefreshLayout b(boolean enabled);

    RefreshLayout r(boolean disable);

    RefreshLayout u(boolean noMoreData);
}
