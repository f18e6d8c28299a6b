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

/**
 * The request is built and submitted off the main thread. pageIndex advances right after
 * submission, so the next load asks for the next page even if this one fails.
 */
public class SmallVideoDataLoader extends BixinVideoFeedModel {
    @Override
    public void loadMore(final BixinLoadCallback bixinLoadCallback, final int i, boolean z, final String str, final Item item, final int i2) {
        ThreadPoolHelper.execute(new NamedTask("small_video_getNetData") {
            @Override
            public void run() {
                // The request carries the current adapter size, i2. i is passed unchanged to every
                // callback so the caller can match the result.
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildXspVideosRequest(str, item, SmallVideoDataLoader.this.pageIndex, i2), new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest signedRequest) {
                        if (bixinLoadCallback != null) {
                            bixinLoadCallback.onCancel(i);
                        }
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String str2) {
                        if (bixinLoadCallback != null) {
                            bixinLoadCallback.onFail(httpCode.getNativeInt(), i);
                        }
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {
                        RssItemsByLoadMore rssItemsByLoadMore = (RssItemsByLoadMore) obj;
                        // The response reaches handleLoadMoreResponse even when it is null. The
                        // callback is skipped in that case.
                        SmallVideoDataLoader.this.handleLoadMoreResponse(signedRequest, rssItemsByLoadMore);
                        // Cached small-video data is cleared only when ret is "0".
                        if (rssItemsByLoadMore != null && "0".equals(rssItemsByLoadMore.getRet())) {
                            VideoInfoHelper.getInstance().clearSmallVideoData();
                        }
                        if (bixinLoadCallback != null && rssItemsByLoadMore != null) {
                            bixinLoadCallback.onSuccess(rssItemsByLoadMore, i);
                        }
                    }
                });
                SmallVideoDataLoader.this.pageIndex++;
            }
        }, 1);
    }
}
