/*
 * Fetches further pages of small videos over HTTP for the shared video feed model. loadMore queues
 * a named task on the thread pool. That task submits a request built from the channel, the
 * recommended item, the current page index and the count, then routes the outcome to the
 * callback's success, failure or cancel method. Each OK response goes through the base model's
 * handling before the callback sees it.
 */
package com.tencent.reading.smallvideo;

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
 * 说明：小视频加载数据时用到的Model
 */
public class SmallVideoLoader extends BixinVideoFeedModel {

    /**
     * 模块名称
     */
    private final String mode;

    public SmallVideoLoader() {
        mode = "SmallVideoMode";
    }

    @Override
    public void loadMore(final BixinLoadCallback callback, final int loadType,
                         final boolean onlyOne, final String channelId,
                         final Item recommendItem, final int count) {
        // The request is built and submitted on a pool thread, not on the caller's thread.
        ThreadPoolHelper.execute(new NamedTask("small_video_getNetData") {
            @Override
            public void run() {
                // pageIndex is read here when the request is built and is raised right after
                // submission, so the next call asks for the next page whatever this response turns
                // out to be.
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildXspVideosRequest(channelId, recommendItem, pageIndex, count), new HttpRecvListener() {
                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        if (callback != null) {
                            callback.onCancel(loadType);
                        }
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode code, String errMsg) {
                        if (callback != null) {
                            // The HTTP code is passed on as its native int, together with the load
                            // type.
                            callback.onFail(code.getNativeInt(), loadType);
                        }
                    }

                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object response) {
                        // The response is cast and handed to the base model first; a null response
                        // reaches neither the cache clear nor the callback.
                        RssItemsByLoadMore rd = (RssItemsByLoadMore) response;
                        SmallVideoLoader.this.handleLoadMoreResponse(request, rd);
                        //清除缓存
                        if (rd != null && "0".equals(rd.getRet())) {
                            // Only a ret of "0" clears the helper's small-video data; other ret
                            // values still reach onSuccess.
                            VideoInfoHelper.getInstance().clearSmallVideoData();
                        }
                        if (callback != null) {
                            if (rd != null) {
                                callback.onSuccess(rd, loadType);
                            }
                        }
                    }
                });
                pageIndex++;
            }
        }, 1);
    }
}
