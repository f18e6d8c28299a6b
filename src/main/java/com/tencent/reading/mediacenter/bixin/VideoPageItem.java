/*
 * Supplies the short-video tab: it builds the video list fragment from the page info, takes a
 * resource-based tab title, and gives the "video" type name and the analytics key used to locate
 * the tab.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.video.MediaVideoListFragment;
import com.tencent.reading.utils.AppGlobals;

public class VideoPageItem extends MediaPageItem {
    public VideoPageItem(MediaPageInfo info) {
        super(info);
    }

    /**
     * Hands back whatever createFragment builds from the page info held by the base class.
     */
    @Override
    public Fragment create() {
        return createFragment();
    }

    public Fragment createFragment() {
        return MediaVideoListFragment.newInstance(getPageInfo());
    }

    @Override
    public String getTag() {
        return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.media_center_pager_type_video);
    }

    @Override
    public String getTypeName() {
        return "video";
    }

    /**
     * PageManager.indexOfType matches this key, so "MediaCenterManager_Video" is what selects this
     * tab and "video" is not.
     */
    @Override
    public String getAnalyticsKey() {
        return "MediaCenterManager_Video";
    }
}
