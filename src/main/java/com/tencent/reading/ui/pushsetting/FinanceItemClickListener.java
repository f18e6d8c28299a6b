/*
 * Flips the finance flag that the activity holds and that its save step reads, then repaints the
 * finance row's icon from the flipped value, keeping flag and icon in step.
 */
package com.tencent.reading.ui.pushsetting;

import android.view.View;

/**
 * 推送设置页的“财经”一行：点一下切换该频道的推送开关和勾选图标；返回时才保存。
 */
class FinanceItemClickListener implements View.OnClickListener {

    private final PushSettingActivity activity;

    FinanceItemClickListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.financeChecked = !activity.financeChecked;
        activity.applyChannelIcon(activity.financeChannelItem, activity.financeChecked);
    }
}
