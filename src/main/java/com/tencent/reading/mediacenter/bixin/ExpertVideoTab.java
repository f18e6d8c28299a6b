/*
 * Tab for the expert video list; MediaTabManager adds it only when the card's starCount is above
 * zero, and it builds its page from the shared MediaPageInfo.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.expertvideo.MediaExpertVideoListFragment;
import com.tencent.reading.utils.AppGlobals;

public class ExpertVideoTab extends MediaTab {

    public ExpertVideoTab(MediaPageInfo info) {
        super(info);
    }

    public Fragment createFragment() {
        return MediaExpertVideoListFragment.newInstance(info);
    }

    @Override
    public String getTitle() {
        return AppGlobals.getApplication().getResources().getString(R.string.media_video_entrance);
    }

    /**
     * createPage just forwards to createFragment, so the pager adapter receives whatever the list
     * fragment's newInstance returns for this tab's info.
     */
    @Override
    public Fragment createPage() {
        return createFragment();
    }

    @Override
    public String getKey() {
        return "expertvideo";
    }

    @Override
    public String getStatTag() {
        return "MediaCenterManager_ExpertVideo";
    }
}
