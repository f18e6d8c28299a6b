/*
 * Contract for push handlers. DEFAULT routes every message through one shared PushHandlerFactory.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;

public interface PushHandler {
    PushHandler DEFAULT = new DelegatingPushHandler(new PushHandlerFactory());

    boolean handle(Msg msg, String soundFlag, String seq);

    interface HandlerProvider {
        PushHandler getHandler(Msg msg);
    }
}
