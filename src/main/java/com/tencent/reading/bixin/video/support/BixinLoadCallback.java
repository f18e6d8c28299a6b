/*
 * Reports the outcome of a feed load: success with data, failure with a code, or cancellation;
 * each one carries back the request type the caller passed.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.reading.model.pojo.rss.RssItemsData;

/**
 * 小视频列表数据加载（BixinVideoFeedLoader）的结果回调；requestType 为发起请求时的类型。
 */
public interface BixinLoadCallback {

    void onSuccess(RssItemsData data, int requestType);

    void onFail(int errorCode, int requestType);

    void onCancel(int requestType);
}
