/*
 * Forwards the isNotifyType and isMsgType checks unchanged to MsgTypeChecker.
 */
package com.tencent.reading.push.core.util;

public class MsgTypeFacade {
    public static boolean isNotifyType(String type) {
        return MsgTypeChecker.isNotifyType(type);
    }

    public static boolean isMsgType(String type) {
        return MsgTypeChecker.isMsgType(type);
    }
}
