package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * called on a pull at the top of the list.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
