/*
 * Stand-in for SmartRefreshLayout v1's listener (com.scwang.smartrefresh.layout), which no
 * registry serves in this form.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
