/*
 * Tab entry whose create returns a new BixinSubFragment on each call and whose value is a fresh
 * channel from SubTabHelper.
 */
package com.tencent.reading.bixin.tab;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.BixinSubFragment;
import com.tencent.reading.rss.channels.channel.Channel;

public class SubTab extends TabProvider {
    @Override // com.tencent.reading.bixin.tab.TabProvider
    public Object create() {
        return buildFragment();
    }

    @Override // com.tencent.reading.bixin.tab.TabProvider
    public Channel getValue() {
        return SubTabHelper.createChannel();
    }

    public Fragment buildFragment() {
        return new BixinSubFragment();
    }
}
