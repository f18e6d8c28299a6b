/*
 * Passes a "log" push message's body and title to PushLogFacade, records receipt in the local push
 * log and returns true.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.bridge.PushLogFacade;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.runtime.PushLogger;

public class LogHandler implements PushHandler {

    @Override
    public boolean handle(Msg msg, String soundFlag, String type) {
        PushLogFacade.logWithTag(msg.getMsg(), msg.getTitle());
        PushLogger.info("LogHandler", "Get log message. msg = " + msg);
        return true;
    }
}
