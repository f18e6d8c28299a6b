/*
 * Presenter that fetches more short videos through a SmallVideoDataLoader model and reports a
 * "getXSPVideos" event when a fetch starts and again when it ends. loadMore sets the shared
 * loading flag. Each callback clears that flag before calling postResult with a status code: 0
 * with the data on success, 1 on failure and 2 on cancel, each with a null payload except success.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import com.tencent.reading.bixin.video.presenter.VideoListPresenter;
import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.bixin.video.view.VideoListView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;

public class BixinVideoLoader extends VideoListPresenter {

    public BixinVideoLoader(VideoListView videoListView, final String channelId) {
        super(videoListView, channelId);
    }

    @Override
    protected void createModel() {
        model = new SmallVideoDataLoader();
    }

    @Override
    public void loadMore(final int direction, final boolean isExtraRequest, final Item targetItem, final String reason, final int pageType) {
        // While a request is running, further calls return before reporting or fetching, so only
        // one load runs at a time.
        if(isLoading()) return;
        reportEvent("getXSPVideos", reason, "");
        setLoading(true);
        model.loadMore(new BixinLoadCallback() {
            @Override
            public void onCancel(int pageType) {
                reportEvent("getXSPVideos", "fetch_more_request_finish_cancel", "");
                setLoading(false);
                postResult(2, null, pageType);
            }

            @Override
            public void onFail(int httpCode, int pageType) {
                // The failure report carries the HTTP code in the form "code:404"; success reports
                // instead carry describeData(rssData).
                reportEvent("getXSPVideos", "fetch_more_request_finish_fail", "code:" + httpCode);
                setLoading(false);
                postResult(1, null, pageType);
            }

            @Override
            public void onSuccess(RssItemsData rssData, int pageType) {
                reportEvent("getXSPVideos", "fetch_more_request_finish_success", describeData(rssData));
                setLoading(false);
                postResult(0, rssData, pageType);
            }
        }, direction, isExtraRequest, channelId, targetItem, pageType);
    }
}
