/*
 * Supplies the weibo-account tab: it builds the weibo list fragment from the page info, titles the
 * tab with the we_blog string resource, and gives the keys that PageManager uses to find the tab.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.weibo.MediaWeiboListFragment;
import com.tencent.reading.utils.AppGlobals;

public class WeiboPageItem extends MediaPageItem {
    public WeiboPageItem(MediaPageInfo info) {
        super(info);
    }

    /**
     * Delegates to createFragment, which wraps the page info passed at construction.
     */
    @Override
    public Fragment create() {
        return createFragment();
    }

    public Fragment createFragment() {
        return MediaWeiboListFragment.newInstance(getPageInfo());
    }

    @Override
    public String getTag() {
        return AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.we_blog);
    }

    @Override
    public String getTypeName() {
        return "weibo";
    }

    /**
     * Tab lookup in indexOfType compares against "MediaCenterManager_Weblog", not the "weibo" type
     * name.
     */
    @Override
    public String getAnalyticsKey() {
        return "MediaCenterManager_Weblog";
    }
}
