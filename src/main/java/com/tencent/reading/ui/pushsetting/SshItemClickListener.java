/*
 * Flips the activity's ssh flag, which its save step reads, then hands the new value to
 * applyChannelIcon so the ssh row's icon matches the flag.
 */
package com.tencent.reading.ui.pushsetting;

import android.view.View;

/**
 * 推送设置页 ssh 频道一行：点一下切换该频道的推送开关和勾选图标；返回时才保存。
 */
class SshItemClickListener implements View.OnClickListener {

    private final PushSettingActivity activity;

    SshItemClickListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sshChecked = !activity.sshChecked;
        activity.applyChannelIcon(activity.sshChannelItem, activity.sshChecked);
    }
}
