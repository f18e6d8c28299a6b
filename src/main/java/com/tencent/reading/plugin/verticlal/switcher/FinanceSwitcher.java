/*
 * Finance switcher for ids containing "finance" but not "car": it builds one NormalVerticalLayout
 * for its id and titles the button with plugin_switcher_finance.
 */
package com.tencent.reading.plugin.verticlal.switcher;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources.StringResources;
import com.tencent.reading.plugin.verticlal.NormalVerticalLayout;

class FinanceSwitcher extends BaseSwitcher {
    @Override
    public int getTitleResId() {
        return StringResources.plugin_switcher_finance;
    }

    FinanceSwitcher(String id) {
        super(id);
    }

    @Override
    protected void createLayout(Context context) {
        if (this.verticalLayout == null) {
            this.verticalLayout = new NormalVerticalLayout(context, this.channelId);
            // These calls run after the field is assigned, because each setter does nothing while
            // verticalLayout is null.
            setPluginBarVisible(false);
            setDividerVisible(false);
            setSeparatorVisible(false);
        }
    }
}
