/*
 * Tab for the fans list; it is added only when the card's rankCount is positive and is always
 * placed last among the tabs MediaTabManager builds.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.fanslist.MediaFansListFragment;
import com.tencent.reading.utils.AppGlobals;

public class FansTab extends MediaTab {

    public FansTab(MediaPageInfo info) {
        super(info);
    }

    public Fragment createFragment() {
        return MediaFansListFragment.newInstance(info);
    }

    @Override
    public String getTitle() {
        return AppGlobals.getApplication().getResources().getString(R.string.media_fans_list_words);
    }

    @Override
    public Fragment createPage() {
        return createFragment();
    }

    @Override
    public String getKey() {
        return "fans";
    }


    /**
     * This is the string that MediaTabManager.indexOfKey looks for when it selects the fans tab.
     */
    @Override
    public String getStatTag() {
        return "MediaCenterManager_FansList";
    }
}
