/*
 * Tab for the short video list; it is added when the card's videoCount is positive and placed
 * right after the article tab when both exist.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.manager.video.shortVideo.MediaVideoListFragment;
import com.tencent.reading.utils.AppGlobals;

public class VideoTab extends MediaTab {

    public VideoTab(MediaPageInfo info) {
        super(info);
    }

    public Fragment createFragment() {
        return MediaVideoListFragment.newInstance(info);
    }

    @Override
    public String getTitle() {
        // The title is read from the application's resources on every call, not cached.
        return AppGlobals.getApplication().getResources().getString(R.string.media_short_video_entrance);
    }

    @Override
    public Fragment createPage() {
        return createFragment();
    }

    @Override
    public String getKey() {
        return "video";
    }

    @Override
    public String getStatTag() {
        return "MediaCenterManager_Video";
    }
}
