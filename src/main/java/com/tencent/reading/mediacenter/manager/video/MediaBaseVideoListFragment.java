/*
 * Base fragment for media-center video tabs that creates a typed video list controller and wires
 * it back to this fragment. Subclasses supply the controller through
 * createMediaBaseVideoController. createManager builds the controller's account context from
 * channelItem with the "vip_plus_" prefix and the sence and tag fields, so those fields, along
 * with pagerHeadName, must be set before the manager is created.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.os.Bundle;

import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.article.MediaListFragment;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.context.RssCatAccountContext;

public abstract class MediaBaseVideoListFragment<controller extends VideoListController> extends MediaListFragment {
    public String sence;
    public String tag;
    public String pagerHeadName;

    /**
     * Handed to the controller so it can reach this fragment as its page fragment.
     */
    private RssContentView.ChannelHost fragmentProvider = new RssContentView.ChannelHost() {
        @Override
        public PageFragment getPageFragment() {
            return MediaBaseVideoListFragment.this;
        }
    };

    /**
     * Reuses any existing arguments bundle, so other keys already stored in it survive.
     */
    public void setMediaInfo(MediaPageInfo mMediaInfo) {
        Bundle bd = getArguments();
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putParcelable("key_media_page_info", mMediaInfo);
        setArguments(bd);
    }


    @Override
    protected MediaCenterController createManager(){
        // tag is used twice, in the account context and as the controller's log tag.
        controller videoListController = createMediaBaseVideoController(new RssCatAccountContext(getContext(), channelItem, "vip_plus_", sence,tag));
        videoListController.fragmentProvider = fragmentProvider;
        videoListController.logTag = tag;
        videoListController.title = pagerHeadName;
        return videoListController;
    }

    protected abstract controller createMediaBaseVideoController(IAccountContext accountContext);
}
