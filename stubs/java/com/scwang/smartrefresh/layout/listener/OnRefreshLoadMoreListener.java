/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener: a(..) is onLoadMore and b(..) is
 * onRefresh, the letters the screens implement.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void a(RefreshLayout refreshLayout);

    void b(RefreshLayout refreshLayout);
}
