/*
 * Car switcher that SwitcherFactory creates for ids containing "car": it builds one
 * NormalVerticalLayout for its id, keeps it across binds, and titles the button with
 * plugin_switcher_car.
 */
package com.tencent.reading.plugin.verticlal.switcher;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources.StringResources;
import com.tencent.reading.plugin.verticlal.NormalVerticalLayout;

class CarSwitcher extends BaseSwitcher {
    @Override
    public int getTitleResId() {
        return StringResources.plugin_switcher_car;
    }

    CarSwitcher(String id) {
        super(id);
    }

    @Override
    protected void createLayout(Context context) {
        if (this.verticalLayout == null) {
            this.verticalLayout = new NormalVerticalLayout(context, this.channelId);
        }
    }
}
