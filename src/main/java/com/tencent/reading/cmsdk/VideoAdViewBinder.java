/*
 * Binds a video ad row and hosts its player. bindItem runs the parent and ad bindings when a row
 * view exists, then gets the item's VideoAdPlayer from ItemHolderCache, creating and caching one
 * when missing, and attaches it to the row. The same player serves as play listener, holder-view
 * provider and source of the reporting view, and receives the video listener; a layout change
 * detaches it. Before the first bindItem there is no player, so getView3 would throw and the host
 * getters return null.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.player.KkVideoPlayerListener;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.kkvideo.view.VideoPlayerHost;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.ui.view.ListVideoHolderView;

public class VideoAdViewBinder extends VideoListItemBinder implements VideoPlayerHost, ReportManager.ViewProvider {

    /**
     * Shared per Item instance through ItemHolderCache, so rebinding the same Item reuses one
     * player.
     */
    private VideoAdPlayer videoPlayer;
    private Item item;
    private FrameLayout frameLayout;

    public VideoAdViewBinder(Context context) {
        super(context);
    }

    private LastEventProvider getReportParams() {
        return getAdapter().getListView() instanceof LastEventProvider ? (LastEventProvider) getAdapter().getListView() : null;
    }

    /**
     * Does nothing for video ads.
     */
    protected void hideAdViews(Item item) {

    }

    @Override
    public KkVideoPlayerListener getOnKkPlayListener() {
        // Listener and holder provider are the same player object.
        return videoPlayer;
    }

    @Override
    public VideoHolderProvider getVideoHolderViewProvider() {
        return videoPlayer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad_list_video_item;
    }

    @Override
    public View getView3() {
        return videoPlayer.getHolderView();
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    protected void initViews() {
        viewType = 59;
    }

    @Override
    public void bindItem(Item newsItem, int pos) {
        if (convertView != null) {
            super.bindItem(newsItem, pos);
            bindAdViews(newsItem, convertView, pos);
        }
        this.item = newsItem;
        // The cache key is the item's identity, so an equal but distinct Item instance gets a new
        // player; a collected soft reference also leads to a new one.
        videoPlayer = ItemHolderCache.getCachedHolder(item);
        if (videoPlayer == null) {
            videoPlayer = new VideoAdPlayer();
            ItemHolderCache.putCachedHolder(item, videoPlayer);
        }
        // The item, position and view are reassigned on every bind, including reuse, so the player
        // points at the current row.
        videoPlayer.item = item;
        videoPlayer.position = pos;
        videoPlayer.attachView(convertView);
    }

    protected void bindAdViews(Item item, View itemView, int pos) {
        int adKind = RadAdHelper.getAdKind(item);

        ChannelListAdapter adapter = getAdapter();
        // The function bar is cast to ListAdFunctionBar, so another bar type would throw.
        if (functionBar != null) {
            functionBar.setChannelName(item.getSrcName());
            ((ListAdFunctionBar) functionBar).bindItem(item, pos, getChannelServerId(),
                    getReportParams(), adKind, AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));
        }
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, pos);
        }
    }

    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener listener) {
        // Copied to a local and null-checked, so a listener set before any bind is dropped.
        VideoAdPlayer videoAdPlayer = videoPlayer;
        if (videoAdPlayer != null) {
            videoAdPlayer.listener = listener;
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // frameLayout is only looked up when a row view exists.
        if (convertView != null) {
            frameLayout = (FrameLayout) convertView.findViewById(R.id.ll_ad_container);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        VideoAdPlayer videoAdPlayer = videoPlayer;
        if (videoAdPlayer != null) {
            // The player is detached when the layout changes; it is attached again on the next
            // bindItem.
            videoAdPlayer.onDetach();
        }
    }

}
