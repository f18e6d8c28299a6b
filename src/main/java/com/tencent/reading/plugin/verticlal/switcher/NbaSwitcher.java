/*
 * NBA switcher for ids containing "nba" but none of "car", "finance" or "sports": it builds one
 * NormalVerticalLayout for its id and shares the sports_hot_match title with SportsSwitcher.
 */
package com.tencent.reading.plugin.verticlal.switcher;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources.StringResources;
import com.tencent.reading.plugin.verticlal.NormalVerticalLayout;

class NbaSwitcher extends BaseSwitcher {
    @Override
    public int getTitleResId() {
        return StringResources.sports_hot_match;
    }

    NbaSwitcher(String id) {
        super(id);
    }

    @Override
    protected void createLayout(Context context) {
        if (this.verticalLayout == null) {
            this.verticalLayout = new NormalVerticalLayout(context, this.channelId);
        }
    }
}
