package com.tencent.reading.bixin.video.model;

import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.model.pojo.Item;

/**
 * 小视频列表的数据来源（VideoListPresenter 的 model）：刷新与加载更多，结果经 BixinLoadCallback 返回。
 */
public interface BixinVideoFeedLoader {

    void refresh(BixinLoadCallback callback, boolean fromAutoPlay);

    /**
     * @param requestType 请求类型，原样带回回调
     * @param isBottom    是否滑到底部触发
     * @param channelId   频道
     * @param anchorItem  以哪一条为锚点拉取后续
     * @param extra       已加载的条数等附加参数
     */
    void loadMore(BixinLoadCallback callback, int requestType, boolean isBottom, String channelId, Item anchorItem, int extra);
}
