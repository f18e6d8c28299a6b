/*
 * Tab built when the card's weiboCount is positive; it is placed just before FansTab in
 * MediaTabManager's order.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.manager.weibo.MediaWeiboListFragment;
import com.tencent.reading.utils.AppGlobals;

public class WeiboTab extends MediaTab {

    public WeiboTab(MediaPageInfo info) {
        super(info);
    }

    public Fragment createFragment() {
        return MediaWeiboListFragment.newInstance(info);
    }

    @Override
    public String getTitle() {
        return AppGlobals.getApplication().getResources().getString(R.string.media_weibo_entrance);
    }

    @Override
    public Fragment createPage() {
        return createFragment();
    }

    @Override
    public String getKey() {
        return "weibo";
    }


    /**
     * The stat tag says "Weblog" while the key is "weibo". indexOfKey must be given this tag
     * string to select the tab.
     */
    @Override
    public String getStatTag() {
        return "MediaCenterManager_Weblog";
    }
}
