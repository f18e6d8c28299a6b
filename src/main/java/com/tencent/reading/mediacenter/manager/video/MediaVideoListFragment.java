/*
 * A fragment showing one media account's video list. newInstance puts the MediaPageInfo into the
 * arguments. createManager builds a MediaVideoManager over an RssCatChannelSource for
 * "media_video" and gives it a stub content callback. The stub returns this fragment as its page,
 * returns null for the other getters, and ignores the setters, so loading, title and channel-id
 * updates from the manager have no effect here.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.os.Bundle;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.article.MediaListFragment;
import com.tencent.reading.mediacenter.manager.base.MediaBaseManager;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.source.RssCatChannelSource;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.utils.AppGlobals;

/**
 * 展示媒体号某个视频列表
 */

public class MediaVideoListFragment extends MediaListFragment {
    private RssContentView.RssContentCallback contentCallback = new RssContentView.RssContentCallback() {
        @Override
        public ViewRecycler getChannelSource() {
            // No view recycler is supplied, so callers of this callback receive null.
            return null;
        }

        @Override
        public PageFragment getPageFragment() {
            return MediaVideoListFragment.this;
        }

        @Override
        public void setLoading(boolean loading) {

        }

        @Override
        public String getChannelId() {
            return null;
        }

        @Override
        public void setChannelId(String channelId) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void setSubtitle(String subTitle) {

        }
    };

    public static MediaVideoListFragment newInstance(MediaPageInfo mediaPageInfo) {
        if (mediaPageInfo == null) {
            // A null page info fails fast, before any fragment is created.
            throw new NullPointerException("card can not be null");
        } else {
            MediaVideoListFragment fragment = new MediaVideoListFragment();
            // Reuses existing arguments if there are any, so other entries are kept beside
            // "key_media_page_info".
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("key_media_page_info", mediaPageInfo);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    protected MediaBaseManager createManager() {
        // The "vip_plus_" prefix and the "media_video" key are passed with the card to the channel
        // source.
        String prefix = "vip_plus_";

        RssCatChannelSource rssDataSource = new RssCatChannelSource(getContext(), card, prefix, "media_video");
        MediaVideoManager manager = new MediaVideoManager(rssDataSource);
        // Must be set here, before the manager is initialized, because
        // MediaVideoManager.initialize uses this stored callback.
        manager.setContentCallback(contentCallback);
        manager.tag = "MediaCenterManager_Video";
        // The title is read from application resources.
        manager.title = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.media_center_pager_type_video);
        return manager;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide(boolean userVisibleHint) {
        super.onHide(userVisibleHint);
    }
}
