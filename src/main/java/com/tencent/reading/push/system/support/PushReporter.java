/*
 * Logs tagged lines and reports each dispatch outcome as one push_msg_dispatch event through the
 * host's log bridge.
 */
package com.tencent.reading.push.system.support;

import com.tencent.reading.push.bridge.LogBridge;
import com.tencent.reading.push.common.Msg;

import java.util.Properties;

/**
 * 推送消息分发结果的上报：accepted 表示交给了处理方，duplicate 表示按 id 去重丢弃，unhandled 表示没有处理方。
 */
public class PushReporter {
    private static final String EVENT_DISPATCH = "push_msg_dispatch";

    public static void log(String tag, String msg) {
        LogBridge.logTagged(tag, msg);
    }

    /**
     * The message itself is not reported; only the state and the two ids go out.
     */
    public static void reportAccepted(Msg pushMsg, String pushId, String notifyId) {
        report("accepted", pushId, notifyId);
    }

    public static void reportDuplicate(Msg pushMsg, String pushId, String notifyId) {
        report("duplicate", pushId, notifyId);
    }

    public static void reportUnhandled(Msg pushMsg, String pushId, String notifyId) {
        report("unhandled", pushId, notifyId);
    }

    private static void report(String state, String pushId, String notifyId) {
        Properties properties = new Properties();
        properties.setProperty("state", state);
        // Properties rejects null values, so a missing id is sent as an empty string; a null
        // notifyId, for example, goes out as notifyId="".
        properties.setProperty("pushId", pushId == null ? "" : pushId);
        properties.setProperty("notifyId", notifyId == null ? "" : notifyId);
        LogBridge.reportEvent(EVENT_DISPATCH, properties);
    }
}
