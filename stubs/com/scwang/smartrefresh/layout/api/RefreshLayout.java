/*
 * Stands in for SmartRefreshLayout's api.RefreshLayout (com.scwang.smartrefresh, not served):
 * what the refresh layout offers to its listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();

    /**
     * This setter returns nothing here, while the library's returns the RefreshLayout so that
     * calls can be chained.
     */
    void setEnableLoadmore(boolean enable);
}
