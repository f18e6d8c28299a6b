/*
 * Supplies the fans-list tab, which PageManager adds last, after the other tabs, when the card's
 * rankCount is positive; it builds the fans list fragment from the page info and gives a
 * resource-based title plus lookup keys.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.fanslist.MediaFansListFragment;
import com.tencent.reading.utils.AppGlobals;

public class FansPageItem extends MediaPageItem {
    public FansPageItem(MediaPageInfo info) {
        super(info);
    }

    /**
     * Returns the result of createFragment; PagerAdapter2 holds the fragment it gets here for the
     * adapter's whole life.
     */
    @Override
    public Fragment create() {
        return createFragment();
    }

    public Fragment createFragment() {
        return MediaFansListFragment.newInstance(getPageInfo());
    }

    @Override
    public String getTag() {
        return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.media_center_pager_type_fanslist);
    }

    @Override
    public String getTypeName() {
        return "fans";
    }

    /**
     * Passing "MediaCenterManager_FansList" to PageManager.indexOfType returns this tab's index;
     * "fans" would not match.
     */
    @Override
    public String getAnalyticsKey() {
        return "MediaCenterManager_FansList";
    }
}
