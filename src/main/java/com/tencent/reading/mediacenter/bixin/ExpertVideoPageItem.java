/*
 * Supplies the expert short-video tab: it creates the expert video list fragment from the page
 * info given at construction, takes its title from a string resource, and exposes the type name
 * and analytics key used for tab lookup.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.expertvideo.MediaExpertVideoListFragment;
import com.tencent.reading.utils.AppGlobals;

public class ExpertVideoPageItem extends MediaPageItem {
    public ExpertVideoPageItem(MediaPageInfo info) {
        super(info);
    }

    @Override
    public Fragment create() {
        return createFragment();
    }

    /**
     * Builds the fragment from the same page info object the item was constructed with.
     */
    public Fragment createFragment() {
        return MediaExpertVideoListFragment.newInstance(getPageInfo());
    }

    @Override
    public String getTag() {
        return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.media_center_pager_type_expert_video);
    }

    @Override
    public String getTypeName() {
        return "expertvideo";
    }

    /**
     * This key, not the type name "expertvideo", is what PageManager.indexOfType compares to find
     * this tab's position.
     */
    @Override
    public String getAnalyticsKey() {
        return "MediaCenterManager_ExpertVideo";
    }
}
