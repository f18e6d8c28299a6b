/*
 * Tab entry that builds a BixinTalentFragment on each create call and takes its channel from
 * TalentTabHelper.
 */
package com.tencent.reading.bixin.tab;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.BixinTalentFragment;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.subscription.model.RssMediaCategory;

public class TalentTab extends TabProvider {
    @Override // com.tencent.reading.bixin.tab.TabProvider
    public Object create() {
        return buildFragment();
    }

    @Override // com.tencent.reading.bixin.tab.TabProvider
    public Channel getValue() {
        return TalentTabHelper.createChannel();
    }

    public Fragment buildFragment() {
        // Each new fragment is given the category returned by RssMediaCategory.getMonthCategory.
        return BixinTalentFragment.newInstance(RssMediaCategory.getMonthCategory());
    }
}
