/*
 * Decides whether to offer the message reminder overlay and starts it. It reads the remote config
 * or an empty default, returns early when the reminder would be redundant or the config is off,
 * then hands a MsgFloatFactory and a MsgFrequencyController to GuideDialogHelper.
 */
package com.tencent.reading.guide.dialog.msg;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.guide.dialog.GuideDialogHelper;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.system.setting.FontSizeSetting;

public class MsgFloatHelper {
    public static MsgFloatInfo getFloatInfo() {
        MsgFloatInfo info = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getMsgFloatInfo();
        // A missing remote config yields a fresh MsgFloatInfo, so callers never get null.
        if (info != null) {
            return info;
        } else {
            return new MsgFloatInfo();
        }
    }

    public static void show(FragmentActivity activity) {
        if (isNotifyAllowed() && isMessagePushEnabled()) {
            return; //如果通知已打开，并且评论消息提醒开关打开，则不显示
        }

        MsgFloatInfo info = getFloatInfo();
        if (1 != info.enable) {
            return; //如果配置未打开，也不显示
        }

        GuideDialogHelper guideDialogHelper = new GuideDialogHelper();
        MsgFrequencyController frequencyController = new MsgFrequencyController();
        // The same controller fills both slots because it decides how often to show and also
        // counts each show; null is passed where the welfare entry points pass their SceneInfo.
        guideDialogHelper.showGuide(activity,
                new MsgFloatFactory(),
                frequencyController,
                frequencyController,
                null);
    }

    public static boolean isNotifyAllowed() {
        return AppManifest.getInstance().queryService(IPushService.class).isAllowNotify();
    }

    private static boolean isMessagePushEnabled() {
        return FontSizeSetting.getInstance().getSettingInfo().isIfMessagePush();
    }
}
