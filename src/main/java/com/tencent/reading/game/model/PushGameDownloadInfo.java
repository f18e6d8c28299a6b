/*
 * Game download record that comes from a push and carries push metadata and the launch intent.
 */
package com.tencent.reading.game.model;

import android.content.Intent;

import com.tencent.reading.module.download.apk.BossDownloadTaskInfo;
import com.tencent.reading.push.common.PushGameInfo;

public class PushGameDownloadInfo extends GameInfo{

    public String seq;

    public String soundFlag;

    public PushGameInfo pushGameInfo;

    public boolean bLight;

    public transient Intent jumpIntent;//记录push跳转的intent

    @Override
    public BossDownloadTaskInfo getBossInfo() {
        BossDownloadTaskInfo info = super.getBossInfo();
        // Runs on every call and writes into the info cached by the superclass, so the channel
        // follows the current pushGameInfo.
        if (pushGameInfo != null) {
            info.apk_channel = pushGameInfo.channel_id;
        }
        return info;
    }
}
