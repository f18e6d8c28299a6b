package com.tencent.reading.mediacenter.manager.video;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.PersonCenterFormatter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.feedlist.mediacenter.VideoFeedPresenter;

/**
 * 视频稿件内容管理
 */

public class MediaVideoContentController extends PersonCenterFormatter<RssContentView> {

    @Override
    public void setupListView() {
        super.setupListView();
        // A placeholder view is added as the first list header. The list's header flag is off, the
        // footer is on, and the footer load-ahead count is 10.
        placeholderView = new View(context);
        placeholderView.setBackgroundResource(MainBaseResources.ColorResources.media_background_default_color);
        listView.addHeaderView(placeholderView);
        listView.setHasHeader(false);
        listView.setHasFooter(true);
        listView.setFooterAheadLoadCount(10);
        videoPlayEnabled = true;
    }

    @Override
    public void initViews() {
        MediaVideoAdapter adapter = new MediaVideoAdapter(context);
        // The adapter is wrapped in a VideoFeedPresenter. The exposure callback and onReserved3
        // only act while feedAdapter is that type.
        feedAdapter = new VideoFeedPresenter(context, getFeedFactory(), adapter);
        listView.setAdapter(feedAdapter);
    }

    public MediaVideoContentController(Context context, PtsChannelSource source) {
        super(context, source);
    }

    /**
     * Binds the presenter once setup completes. The presenter starts invisible and hides its first
     * divider. Every exposure is forwarded to onItemAction.
     */
    @Override
    public void onComplete() {
        if (feedAdapter != null) {
            feedAdapter.bindListView(listView, null, mainHandler, getChannel(), getChannelKey(), channelParams);
            feedAdapter.setVisible(false);
            feedAdapter.setHideFirstDivider(true);
            feedAdapter.setExposureCallback(new ExposureReportCallback() {
                @Override
                public void addExposure(Item item, int position) {
                    if (feedAdapter instanceof VideoFeedPresenter) {
                        ((VideoFeedPresenter) feedAdapter).onItemAction(item);
                    }
                }
            });

        }

    }

    @Override
    public void onDataArrived(FeedListResult result, Message msg) {
        super.onDataArrived(result, msg);
    }

    @Override
    public boolean handleDataUpdate(FeedListResult data, int channelId, Message message) {
        return super.handleDataUpdate(data, channelId, message);
    }

    @Override
    public void onTagChanged(String tag) {

    }

    @Override
    public void onReserved3() {
        // The presenter is refreshed before the superclass handler runs.
        if (feedAdapter instanceof VideoFeedPresenter) {
            ((VideoFeedPresenter) feedAdapter).refresh();
        }
        super.onReserved3();
    }

    @Override
    protected void openVideoDetail(Item item, boolean isTrack, int refMode, boolean hasAd) {
        // Marks "list_video" as the item's report area before opening detail. The item must not be
        // null.
        item.boss_ref_area = "list_video";
        super.openVideoDetail(item, isTrack, refMode, hasAd);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
