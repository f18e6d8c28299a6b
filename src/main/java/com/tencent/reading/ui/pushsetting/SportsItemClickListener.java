/*
 * The sports flag is a field of the activity, shared with its save step; the click flips it first,
 * so applyChannelIcon draws the row's icon from the new state.
 */
package com.tencent.reading.ui.pushsetting;

import android.view.View;

/**
 * 推送设置页的“体育”一行：点一下切换该频道的推送开关和勾选图标；返回时才保存。
 */
class SportsItemClickListener implements View.OnClickListener {

    private final PushSettingActivity activity;

    SportsItemClickListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sportsChecked = !activity.sportsChecked;
        activity.applyChannelIcon(activity.sportsChannelItem, activity.sportsChecked);
    }
}
