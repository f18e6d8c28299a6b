/*
 * Sports switcher for ids containing "sports" but not "car" or "finance": it builds one
 * NormalVerticalLayout for its id, keeps it across binds, and uses the sports_hot_match title.
 */
package com.tencent.reading.plugin.verticlal.switcher;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources.StringResources;
import com.tencent.reading.plugin.verticlal.NormalVerticalLayout;

class SportsSwitcher extends BaseSwitcher {
    @Override
    public int getTitleResId() {
        return StringResources.sports_hot_match;
    }

    SportsSwitcher(String id) {
        super(id);
    }

    @Override
    protected void createLayout(Context context) {
        if (this.verticalLayout == null) {
            this.verticalLayout = new NormalVerticalLayout(context, this.channelId);
        }
    }
}
