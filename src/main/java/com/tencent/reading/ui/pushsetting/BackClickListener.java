/*
 * Saves the channel switch flags held on the activity, then quits it; saving comes first so it
 * runs while the page is still open.
 */
package com.tencent.reading.ui.pushsetting;

import android.view.View;

/**
 * 推送设置页标题栏的返回：和返回键一样，先保存并提交各频道开关，再关闭页面。
 */
class BackClickListener implements View.OnClickListener {

    private final PushSettingActivity activity;

    BackClickListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSettings();
        activity.quitActivity();
    }
}
