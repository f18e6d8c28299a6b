/*
 * Builds the media center's video tab fragment: newInstance fills the page info, tag, scene and
 * header title, and the overridden factory hook gives the base fragment a ShortVideoViewFactory
 * bound to the account context.
 */
package com.tencent.reading.mediacenter.manager.video.shortVideo;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.video.MediaBaseVideoListFragment;
import com.tencent.reading.mediacenter.manager.video.VideoListController;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.utils.AppGlobals;

public class MediaVideoListFragment extends MediaBaseVideoListFragment {

    public static MediaVideoListFragment newInstance(MediaPageInfo card) {
        // A null card fails here with a clear message, not later inside the base fragment.
        if (card == null) {
            throw new NullPointerException("card can not be null");
        }

        MediaVideoListFragment fragment = new MediaVideoListFragment();

        fragment.setMediaInfo(card);
        fragment.tag = "MediaCenterManager_Video";
        fragment.sence = "media_video";
        // Read through the application because the new fragment is not attached yet and has no
        // resources of its own.
        fragment.pagerHeadName = AppGlobals.getApplication().getResources().getString(R.string.video);
        return fragment;
    }

    @Override
    protected VideoListController createMediaBaseVideoController(IAccountContext context) {
        return this.createShortVideoController(context);
    }

    protected ShortVideoViewFactory createShortVideoController(IAccountContext context) {
        return new ShortVideoViewFactory(context);
    }
}
