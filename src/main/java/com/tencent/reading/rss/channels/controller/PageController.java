/*
 * The callbacks a list page uses to reach its controller for paging, refresh requests and item
 * actions.
 */
package com.tencent.reading.rss.channels.controller;

/**
 * 列表页面交给formatter的回调：加载更多、刷新请求和条目操作都回到列表控制器
 */
public interface PageController {

    void onLoadMore(int direction, String from);

    void onItemAction(String id, String action, String actionObject);

    void onRefreshRequest(boolean auto, String from);

    boolean canLoad();
}
