/*
 * Drives small-video paging. It installs a SmallVideoLoader as the model and wraps each load in a
 * loading flag, analytics events and a posted result.
 */
package com.tencent.reading.smallvideo;

import com.tencent.reading.bixin.video.presenter.VideoListPresenter;
import com.tencent.reading.bixin.video.support.BixinLoadCallback;
import com.tencent.reading.bixin.video.view.VideoListView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;

/**
 * 说明：小视频的Presenter
 */
public class SmallVideoPresenter extends VideoListPresenter {

    public SmallVideoPresenter(VideoListView view, String channelId) {
        super(view, channelId);
    }

    /**
     * 创建Model
     */
    @Override
    protected void createModel() {
        // Swapping the model here is what makes the inherited presenter fetch small-video pages.
        model = new SmallVideoLoader();
    }

    @Override
    public void loadMore(final int loadType, final boolean isUserRefresh, final Item seedVideo,
                         String reportInfo, int limit) {
        // If a load is already in flight, this call returns without reporting or requesting
        // anything, so overlapping loads are dropped, not queued.
        if (isLoading()) {
            return;
        }
        reportEvent("getXSPVideos", reportInfo, "");
        setLoading(true);
        // Every callback clears the loading flag before posting. It posts status 0 with the data
        // on success, 1 on failure and 2 on cancel, each with the original load type.
        model.loadMore(new BixinLoadCallback() {
            @Override
            public void onSuccess(RssItemsData response, int loadType) {
                reportEvent("getXSPVideos",
                        "fetch_more_request_finish_success", describeData(response));
                setLoading(false);
                postResult(0, response, loadType);
            }

            @Override
            public void onCancel(int loadType) {
                reportEvent("getXSPVideos",
                        "fetch_more_request_finish_cancel", "");
                setLoading(false);
                postResult(2, null, loadType);
            }

            @Override
            public void onFail(int errCode, int loadType) {
                reportEvent("getXSPVideos",
                        "fetch_more_request_finish_fail", "code:" + errCode);
                setLoading(false);
                postResult(1, null, loadType);
            }
        }, loadType, isUserRefresh, channelId, seedVideo, limit);
    }
}
