/*
 * Callback for a message with its ids; notifyId comes before pushId here.
 */
package com.tencent.reading.push.system.support;

import com.tencent.reading.push.common.Msg;

/**
 * 接收去重后的推送消息
 */
public interface PushMsgHandler {
    void onPushMsg(Msg pushMsg, String notifyId, String pushId);
}
