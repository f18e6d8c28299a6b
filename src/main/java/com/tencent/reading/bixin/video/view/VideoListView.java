package com.tencent.reading.bixin.video.view;

import com.tencent.reading.model.pojo.rss.RssItemsData;

/**
 * 滑动分屏页面给 VideoListPresenter 的回调：数据结果（失败时为 null）与 loading 的结束。
 */
public interface VideoListView {

    /**
     * @param data        拉取的结果，失败时为 null
     * @param requestType 请求类型，0 为刷新，其它为加载更多
     */
    void refresh(RssItemsData data, int requestType);

    void hideLoading();

    String getChannelId();
}
