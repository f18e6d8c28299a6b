/*
 * The entertainment flag lives on the activity, where its save step reads it; the flag is flipped
 * first, so applyChannelIcon paints the icon from the new value.
 */
package com.tencent.reading.ui.pushsetting;

import android.view.View;

/**
 * 推送设置页的“娱乐”一行：点一下切换该频道的推送开关和勾选图标；返回时才保存。
 */
class EntItemClickListener implements View.OnClickListener {

    private final PushSettingActivity activity;

    EntItemClickListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.entChecked = !activity.entChecked;
        activity.applyChannelIcon(activity.entChannelItem, activity.entChecked);
    }
}
