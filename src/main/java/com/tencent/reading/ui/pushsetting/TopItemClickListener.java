/*
 * Flips the activity's top-news flag, shared with its save step, and then redraws the top row's
 * icon from the flipped value so both agree.
 */
package com.tencent.reading.ui.pushsetting;

import android.view.View;

/**
 * 推送设置页的“要闻”一行：点一下切换该频道的推送开关和勾选图标；返回时才保存。
 */
class TopItemClickListener implements View.OnClickListener {

    private final PushSettingActivity activity;

    TopItemClickListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.topChecked = !activity.topChecked;
        activity.applyChannelIcon(activity.topChannelItem, activity.topChecked);
    }
}
