/*
 * Loads further pages of small-video items by wrapping a paged network request in a named task
 * that is submitted to TaskExecutor. The request's HTTP callback forwards success, failure or
 * cancellation to the caller's RequestCallback, tagged with the caller's index so the caller can
 * match each reply to its request. The inherited pageIndex is shared state: it is read when
 * building each request and advanced once that request has been sent.
 */
package com.tencent.reading.smallvideo;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.bixin.video.autoplay.RequestCallback;
import com.tencent.reading.bixin.video.data.BixinVideoListLoader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.util.VideoReportCache;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

public class SmallVideoMode extends BixinVideoListLoader {
    private final String modeName = "SmallVideoMode";

    @Override
    public void loadMore(final RequestCallback callback, final int index, boolean useCache, final String channelId, final Item item, final int newsSize) {
        NamedTask namedTask = new NamedTask("small_video_getNetData") {
            @Override
            public void run() {
                // The request carries the current pageIndex; its outcome arrives later through the
                // HttpCallback below.
                TaskExecutor.sendRequest(NewsRequestFactory.getInstance().getXSPVideos(channelId, item, SmallVideoMode.this.pageIndex, newsSize), new HttpCallback() {
                   @Override
                   public void onHttpRecvOK(HttpRequest3 request, Object response) {
                       RssItemsByLoadMore rssItemsByLoadMore = (RssItemsByLoadMore) response;
                       // The base class handles the result before any ret check, so a null or
                       // non-"0" response is still passed to it.
                       SmallVideoMode.this.handleLoadMoreResult(request, rssItemsByLoadMore);
                       boolean succeeded = false;
                       // Only a ret of "0" counts as success, and only then is the cached
                       // small-video report data cleared.
                       if (rssItemsByLoadMore != null && "0".equals(rssItemsByLoadMore.getRet())) {
                           succeeded = true;
                       }
                       if (succeeded) {
                           VideoReportCache.getInstance().clearSmallVideoData();
                       }
                       // onSuccess fires for any non-null response, including a non-"0" ret; a
                       // null response reaches no callback at all.
                       if (callback != null && rssItemsByLoadMore != null) {
                           callback.onSuccess(rssItemsByLoadMore, index);
                       }
                   }

                   @Override
                   public void onHttpRecvError(HttpRequest3 request, HttpCode httpCode, String errMsg) {
                       if (callback != null) {
                           callback.onFail(httpCode.getNativeInt(), index);
                       }
                   }

                   @Override
                   public void onHttpRecvCancelled(HttpRequest3 request) {
                       if (callback != null) {
                           callback.onCancel(index);
                       }
                   }
               });
                // The page advances right after sending rather than on reply, so a failed or
                // cancelled request still moves on; for example, a request for page 2 leaves
                // pageIndex at 3 for the next call.
                SmallVideoMode.this.pageIndex++;
            }
        };
        TaskExecutor.execute(namedTask, 1);
    }
}
