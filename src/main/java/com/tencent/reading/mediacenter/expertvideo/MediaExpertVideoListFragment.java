/*
 * Media-center page that shows the expert-video list. newInstance stores a MediaPageInfo in the
 * fragment arguments. initManager builds an ExpertVideoContentManager over an account context,
 * inflates a RecyclerRssContentView and hands it over inside an ExpertVideoHolder, then requests
 * the initial refresh. Each onShow reports an exposure event unless the show counts as a rapid
 * click.
 */
package com.tencent.reading.mediacenter.expertvideo;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.MediaReportInfo;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.article.MediaListFragment;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.RssCatAccountContext;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 自媒体列表页-专家视频
 *
 */

public class MediaExpertVideoListFragment extends MediaListFragment {

    /**
     * Throws NullPointerException for null input. The page info is added to any existing arguments
     * bundle under "key_media_page_info".
     */
    public static MediaExpertVideoListFragment newInstance(MediaPageInfo components) {
        if (components == null) {
            throw new NullPointerException("card can not be null");
        }
        MediaExpertVideoListFragment cardFragment = new MediaExpertVideoListFragment();
        Bundle newBundle = cardFragment.getArguments();
        if (newBundle == null) {
            newBundle = new Bundle();
        }
        newBundle.putParcelable("key_media_page_info", components);
        cardFragment.setArguments(newBundle);
        return cardFragment;
    }

    /**
     * Host passed to the manager in initManager. getPageFragment returns this fragment,
     * getChannelData and getTabTag return null, and the other callbacks do nothing.
     */
    private RssContentView.ChannelHost contentViewCallback = new RssContentView.ChannelHost() {

        @Override
        public PageFragment getPageFragment() {
            return MediaExpertVideoListFragment.this;
        }

        @Override
        public void onVisibilityChanged(boolean currentFragmentVisible) {
        }

        @Override
        public ScrapViewPool getChannelData() {
            return null;
        }

        @Override
        public void onChannelChanged(String channel) {

        }

        @Override
        public void onChannelLoaded(String channel) {

        }

        @Override
        public void onTabChanged(String tab) {

        }

        @Override
        public String getTabTag() {
            return null;
        }
    };

    /**
     * Skips the report when isRapidClick flags a quick repeat. If channelItem is null, startFrom
     * is reported as an empty string.
     */
    private void selectChannel() {
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        MediaReportInfo.newBuilder(getContext())
                .setEventKey("media_expert_video_list_exposure")
                .setStartFrom(channelItem != null ? channelItem.getStartFrom() : "")
                .build()
                .report();
    }

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    public PullRefreshListView getListView() {
        // This page has no PullRefreshListView; its list comes from getRecyclerView.
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns null until contentView holds a RecyclerRssContentView.
        if (contentView != null && contentView instanceof RecyclerRssContentView) {
            return ((RecyclerRssContentView) contentView).getRecyclerView();
        } else {
            return null;
        }
    }

    @Override
    public void onHide(boolean isHide) {
        super.onHide(isHide);
    }

    @Override
    public void onShow() {
        super.onShow();
        selectChannel();
    }

    @Override
    protected MediaCenterController createManager() {
        // The key prefix, scene name and log tag are literal strings, and the same log tag is set
        // again on the manager below.
        RssCatAccountContext accountContext = new RssCatAccountContext(getContext(),
                channelItem,
                "media_talent_video_",
                "sence_media_center_talent_video_list",
                "MediaCenterManager_ExpertVideo");
        ExpertVideoContentManager managerBack = new ExpertVideoContentManager(accountContext);
        managerBack.logTag = "MediaCenterManager_ExpertVideo";
        // The title comes from the application's string resources, not from the page info.
        managerBack.title = AppGlobals.getApplication().getResources().getString(R.string.media_center_expert_video_title_fallback);
        return managerBack;
    }

    @Override
    protected void initManager() {
        manager = createManager();
        ExpertVideoHolder expertVideoHolder = new ExpertVideoHolder();
        // The holder's enabled flag is taken from isFromGuest.
        expertVideoHolder.enabled = isFromGuest();
        // Inflated without a parent, and handed to the manager as the holder's value.
        RecyclerRssContentView rssContentView = (RecyclerRssContentView) LayoutInflater.from(getActivity()).inflate(R.layout.expert_video_list_layout, null, false);
        expertVideoHolder.setValue(rssContentView);
        // Requires the fragment to be attached, since getActivity() is dereferenced for the
        // intent.
        manager.initialize(getActivity().getIntent(), expertVideoHolder, null, contentViewCallback, null, true, null);
        // The initial refresh is requested only after initialize has received the holder and the
        // host callback.
        manager.refreshData(true, 0, "", "refresh_init");
    }
}
