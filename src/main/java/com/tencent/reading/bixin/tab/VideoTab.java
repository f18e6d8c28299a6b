/*
 * Tab entry whose value is the hot channel from HotTabHelper and whose content is one of two video
 * fragments, picked when create is called.
 */
package com.tencent.reading.bixin.tab;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.multiplayer.MultiBixinVideolFragment;
import com.tencent.reading.bixin.multiplayer.MultiPlayerConfig;
import com.tencent.reading.bixin.video.support.VideoResources;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.rss.channels.channel.Channel;

public class VideoTab extends TabProvider {
    @Override // com.tencent.reading.bixin.tab.TabProvider
    public Object create() {
        return buildFragment();
    }

    @Override // com.tencent.reading.bixin.tab.TabProvider
    public Channel getValue() {
        return HotTabHelper.createChannel();
    }

    public Fragment buildFragment() {
        // Refresh the multi-player switch before choosing the fragment.
        MultiPlayerConfig.applyMultiPlayerConfig();
        // When VideoResources.guideShown is true the multi-player fragment is returned, otherwise
        // BixinVideoFragment. The flag is read on each call, so fragments built at different times
        // can be of different types.
        if (VideoResources.guideShown) {
            return new MultiBixinVideolFragment();
        }
        return new BixinVideoFragment();
    }
}
