package com.tencent.reading.vertical.portfolio.widget;

/**
 * Told when the user pulls RefreshScrollView far enough to refresh.
 */
public interface OnRefreshListener {

    void onRefresh();
}
