/*
 * Handles log pushes by passing the message body and title to LogBridge and writing a verbose
 * trace. It always reports them as handled.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.bridge.LogBridge;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.util.PushLog;

public class LogPushHandler implements PushHandler {
    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        LogBridge.logTagged(msg.getMsg(), msg.getTitle());
        PushLog.logVerbose("LogHandler", "Get log message. msg = " + msg);
        return true;
    }
}
