/*
 * Feed model that pages small-video data from the network. loadMore runs a thread-pool task that
 * submits a request built from the channel, the anchor item, the current pageIndex and
 * cachedCount. The HTTP outcome is routed to the callback's onCancel, onFail or onSuccess, each
 * skipped when the callback is null.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.bixin.video.model.BixinVideoFeedModel;
import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public class SmallVideoDataLoader extends BixinVideoFeedModel {
    @Override
    public void loadMore(final BixinLoadCallback callback, final int callType, boolean fromAutoPlay, final String channelId, final Item item, final int cachedCount) {
        ThreadPoolHelper.execute(new NamedTask("small_video_getNetData") {
            @Override
            public void run() {
                // The request carries the current adapter size, cachedCount. callType is passed
                // unchanged to every callback so the caller can match the result.
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildXspVideosRequest(channelId, item, SmallVideoDataLoader.this.pageIndex, cachedCount), new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest signedRequest) {
                        if (callback != null) {
                            callback.onCancel(callType);
                        }
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String errMsg) {
                        if (callback != null) {
                            callback.onFail(httpCode.getNativeInt(), callType);
                        }
                    }

                    // Every response, even a null one, goes through handleLoadMoreResponse first.
                    // Only ret "0" clears the cached small-video data in VideoInfoHelper. A null
                    // result skips onSuccess, so the callback then hears nothing.
                    @Override
                    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                        RssItemsByLoadMore rssItemsByLoadMore = (RssItemsByLoadMore) result;
                        SmallVideoDataLoader.this.handleLoadMoreResponse(signedRequest, rssItemsByLoadMore);
                        if (rssItemsByLoadMore != null && "0".equals(rssItemsByLoadMore.getRet())) {
                            VideoInfoHelper.getInstance().clearSmallVideoData();
                        }
                        if (callback != null && rssItemsByLoadMore != null) {
                            callback.onSuccess(rssItemsByLoadMore, callType);
                        }
                    }
                });
                // Incremented right after submission, not when the response arrives, so the next
                // call uses a new index even if this page later fails or is cancelled.
                SmallVideoDataLoader.this.pageIndex++;
            }
        }, 1);
    }
}
