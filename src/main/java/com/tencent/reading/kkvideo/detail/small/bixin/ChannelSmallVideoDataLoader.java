/*
 * Loads further pages of small videos for a channel. Each call queues a thread-pool task that
 * builds a request from the loader's own pageIndex and sends it asynchronously. It then advances
 * pageIndex at once. Responses go through the inherited handleLoadMoreResult and then to the
 * caller's callback, tagged with the caller's page number.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.bixin.video.autoplay.RequestCallback;
import com.tencent.reading.bixin.video.data.BixinVideoListLoader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.pool.NamedTask;
import com.tencent.reading.pool.ThreadPoolManager;
import com.tencent.reading.rss.util.VideoReportCache;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

public class ChannelSmallVideoDataLoader extends BixinVideoListLoader {
    @Override
    public void loadMore(final RequestCallback callback, final int page, final boolean alreadyHaveItemShown, final String orderKey, final Item item, final int count) {
        ThreadPoolManager.execute(new NamedTask("small_video_getNetData") {
            @Override
            public void run() {
                // The request uses the inherited pageIndex field; the page argument is only echoed
                // back to the callback.
                HttpRequest3 httpRequest3 = NewsRequestFactory.getInstance().getXSPVideos(orderKey,
                        item, pageIndex, count);
                ThreadPoolManager.sendRequest(httpRequest3, new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
                        // Assumes the response object is RssItemsByLoadMore. handleLoadMoreResult
                        // runs even when it is null.
                        RssItemsByLoadMore data = (RssItemsByLoadMore) obj;
                        ChannelSmallVideoDataLoader.this.handleLoadMoreResult(httpRequest3, data);
                        // A ret of "0" clears the cached small-video report data.
                        if (data != null && "0".equals(data.getRet())) {
                            VideoReportCache.getInstance().clearSmallVideoData();
                        }
                        // With a null response, the callback gets neither success nor failure.
                        if (callback != null && data != null) {
                            callback.onSuccess(data, page);
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode errCode, String msg) {
                        if (callback != null) {
                            callback.onFail(errCode.getNativeInt(), page);
                        }
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                        if (callback != null) {
                            callback.onCancel(page);
                        }
                    }

                });
                // Runs right after the request is queued, before any response arrives, so a failed
                // or cancelled request still advances the page.
                ChannelSmallVideoDataLoader.this.pageIndex++;
            }
        }, 1);

    }

}
