package com.tencent.mtt.browser.facade;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 小米推送消息的处理服务，由推送模块注册；小米的接收器把通知的到达与点击交给它。
 */
public interface IMiPushMessageService {

    void onNotificationMessageClicked(Context context, MiPushMessage message);

    /**
     * A service that handles clicks only leaves arrivals alone.
     */
    default void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
