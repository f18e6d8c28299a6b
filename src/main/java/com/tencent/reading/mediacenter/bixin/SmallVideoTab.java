/*
 * Tab for the small-video list; it is added when the card's smallVideoCount is positive and sits
 * after the video tab and before the expert video tab in MediaTabManager's order.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.manager.video.smallVideo.MediaSmallVideoListFragment;
import com.tencent.reading.utils.AppGlobals;

public class SmallVideoTab extends MediaTab {

    public SmallVideoTab(MediaPageInfo info) {
        super(info);
    }

    public Fragment createFragment() {
        // The fragment factory is reached through that fragment class's Companion object rather
        // than a static method.
        return MediaSmallVideoListFragment.Companion.newInstance(info);
    }

    @Override
    public String getTitle() {
        return AppGlobals.getApplication().getResources().getString(R.string.media_small_video_entrance);
    }

    @Override
    public Fragment createPage() {
        return createFragment();
    }

    @Override
    public String getKey() {
        return "small_video";
    }


    @Override
    public String getStatTag() {
        return "MediaCenterManager_Small_Video";
    }
}
